/*
 * Draws the widgets placed in the current item group of WidgetManager's active instance and turns
 * touches on them into clicks, long presses and drags. Widget positions are kept in root-view
 * coordinates. onLayout stores this view's rectangle in those coordinates in bounds, onDraw shifts
 * the canvas by its negated origin, and touch handling adds the origin back before hit testing. On
 * ACTION_DOWN, onTouchEvent picks the topmost widget under the finger and posts a long-press
 * runnable to the main handler. Later moves either cancel that runnable or start a drag, and
 * finishTouch fires a click for a short, still press before clearing all gesture state. While
 * attached, the view is registered with global settings, the event bus and WidgetManager, and it
 * redraws on project and lifecycle events.
 */
package com.obritra.editor.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.PopupWindow;

import com.obritra.editor.EditorActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.widgets.WidgetManager;

import org.picquantmedia.grafika.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.AnimatorEndListener;
import unnamed.ColorConverter;
import unnamed.EditorCallbacks;
import unnamed.EventBusHolder;
import unnamed.ItemGroup;
import unnamed.MainHandler;
import unnamed.PlatformCompat;
import unnamed.ProjectChangeListener;
import unnamed.SettingsListener;
import unnamed.WidgetCatalog;
import unnamed.WidgetCategory;
import unnamed.WidgetInstance;
import unnamed.WidgetMenuRunnable;
import unnamed.WidgetPlacement;

public class WidgetContainerView extends View implements SettingsListener, EditorCallbacks, ProjectChangeListener {
    /**
     * Drawable state sets. The first two switch the ripple between pressed and released, while
     * STATE_ACTIVE and EMPTY_STATE mark icons of checked and unchecked widgets.
     */
    public static final int[]
            STATE_PRESSED_ENABLED_FOCUSED = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    }, STATE_ENABLED_FOCUSED = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled
    },
            EMPTY_STATE = new int[0],
            STATE_ACTIVE = {
            android.R.attr.state_active
    };

    /**
     * Removed from the main handler in dismissPopup; it is separate from pendingLongPress, which
     * is created anew for each press.
     */
    public final WidgetMenuRunnable longPressRunnable = new WidgetMenuRunnable(this, 0);
    public boolean isPressedState;
    public EditorActivity editorActivity;
    public WidgetPlacement activeWidget;
    /**
     * This view's rectangle in root-view coordinates, set in onLayout; its left and top convert
     * between local touch positions and widget positions.
     */
    public final Rect bounds;
    public final Paint paint;
    /**
     * Theme colors resolved once at construction; onDraw picks fill and icon tint from them by
     * whether a widget is selectable and checked.
     */
    public final int surfaceColor;
    public final int surfaceContainerLowColor;
    public final int surfaceVariantColor;
    public final int primaryColor;
    public final int onPrimaryIconTint;
    public final int outlineColor;
    public final float widgetWidth;
    public final float widgetHeight;
    public final float widgetRadius;
    public final float strokeWidth;

    public final RippleDrawable rippleDrawable;
    public WidgetPlacement hoveredWidget;

    public View popupAnchorView;
    public PopupWindow popupWindow;

    public final int iconTint;
    public final int activeIconTint;
    public final int selectedIconTint;

    /**
     * Per-gesture touch state. lastX/lastY hold the previous move position for drag deltas, and
     * downX/downY with downTime hold the press origin for the tap and slop checks.
     */
    public float lastX, lastY,
            downX, downY;
    public float unusedOffsetY, unusedOffsetX;
    /**
     * -1 means no pointer is tracked; finishTouch resets it to -1.
     */
    public int activePointerId = -1;
    public boolean isDragging, isLongPressed;
    public long downTime;
    public WidgetPlacement draggedWidget;
    public WidgetPlacement pressedWidget;
    /**
     * Movement tolerance in pixels, about 0.052 of an inch at the denser axis; 420 dpi gives about
     * 21.8 pixels. Moving beyond it cancels the pending long press and rules out a click.
     */
    public final double tapSlop;
    public WidgetMenuRunnable pendingLongPress;
    /**
     * System long-press delay, which is also the upper bound on press duration for a click.
     */
    public final long longPressTimeout;
    public final float dragStartDistance;

    /**
     * Icon drawables keyed by widget type id, with one map for checked (active) and one for
     * unchecked drawing, because the tint is fixed when an icon is first created.
     */
    public final HashMap drawableCache, activeDrawableCache;

    public WidgetContainerView(Context context) {
        this(context, null);
    }

    public WidgetContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WidgetContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        tapSlop = Math.max(displayMetrics.xdpi, displayMetrics.ydpi) * 0.052f;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        dragStartDistance = AndroidUtils.dimensionToPixelsFloat(getResources(), 12);

        bounds = new Rect();

        getResources().getBoolean(R.bool.portrait_mode);
        widgetWidth = getResources().getDimension(R.dimen.widget_size);
        widgetHeight = getResources().getDimension(R.dimen.widget_size);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        surfaceColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurface);
        surfaceContainerLowColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceContainerLow);
        surfaceVariantColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSurfaceVariant);
        primaryColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary);
        outlineColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutlineVariant);
        strokeWidth = AndroidUtils.dimensionToPixelsFloat(getResources(), 1);
        // Half the shorter side gives fully rounded ends; both sizes come from the same dimension,
        // so widgets draw as circles.
        widgetRadius = Math.min(widgetWidth, widgetHeight) / 2;

        // The ripple is sized to the widget radius, tinted from the toggle selector when that
        // loads, and registered with this view as its Drawable callback.
        rippleDrawable = (RippleDrawable) context.getDrawable(R.drawable.thumb_ripple_generic_item_handle);
        if (rippleDrawable != null) {
            int r = (int) widgetRadius;
            if (rippleDrawable.getRadius() != r) {
                rippleDrawable.setRadius(r);
            }
            ColorStateList list = PlatformCompat.loadColorStateList(context, R.color.selector_toggleable_widget_ripple_tint);
            if (list != null) {
                rippleDrawable.setColor(list);
            }
            rippleDrawable.setCallback(this);
        }
        activeIconTint = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorPrimary);
        iconTint = ColorConverter.withAlpha(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOnSurface), 97);
        selectedIconTint = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorPrimary);
        onPrimaryIconTint = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOnPrimary);

        drawableCache = new HashMap();
        activeDrawableCache = new HashMap();
    }

    public final void onFontChangedPlaceholder() {
        invalidate();
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
        invalidate();
    }

    @Override
    public final void onProjectListChanged() {
        invalidate();
    }

    @Override
    public final void onProjectChanged(String name) {
        invalidate();
    }

    /**
     * Removes the runnable posted on ACTION_DOWN, if any; once the field is cleared, further calls
     * do nothing.
     */
    public final void cancelLongPress() {
        if (pendingLongPress != null) {
            MainHandler.handler.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }

    /**
     * Draws the icon of widget type id centered on the canvas origin, which onDraw has moved to
     * the widget center. On a cache miss, the icon is created from the type's category, mutated so
     * tinting stays on this instance, given the resource layout direction, and tinted. After that,
     * the tint passed on later calls for the same id and active flag is ignored. With no category
     * or no icon, nothing is drawn or cached, so creation is retried on the next frame.
     */
    public final void drawIcon(Canvas canvas, int id, boolean active, int tint) {
        Map cache = active ? activeDrawableCache : drawableCache;
        Drawable drawable = (Drawable) cache.get(id);
        if (drawable == null) {
            Context context = getContext();
            WidgetCategory category = (WidgetCategory) WidgetCatalog.categories.get(id);
            Drawable d = category != null ? category.createIcon(context) : null;
            if (d == null) {
                return;
            }

            drawable = d;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.mutate();
            drawable.setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
            drawable.setTint(tint);
            cache.put(id, drawable);
        }

        canvas.save();
        // Shifts by half the intrinsic size: a 48 by 48 icon starts at (-24, -24) and ends
        // centered on the origin.
        canvas.translate(-drawable.getBounds().width() / 2f, -drawable.getBounds().height() / 2f);
        drawable.setState(active ? STATE_ACTIVE : EMPTY_STATE);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Ends the gesture, taking the final position from the tracked pointer or, when that pointer
     * is missing from the event, from the last move. A click needs the click flag, a pressed
     * widget, no drag and no long press. The press must also be shorter than longPressTimeout and
     * stay within tapSlop. With a 400 ms timeout and 22 px of slop, a 150 ms press that moved 5 px
     * clicks, while a 450 ms press does not. In every case, all gesture fields are reset and the
     * ripple returns to its released state.
     */
    public final void finishTouch(MotionEvent event, boolean click) {
        cancelLongPress();

        int index = activePointerId != -1 ? event.findPointerIndex(activePointerId) : -1;
        float x = index >= 0 ? event.getX(index) : lastX,
                y = index >= 0 ? event.getY(index) : lastY;
        if (click && pressedWidget != null && !isDragging && !isLongPressed) {
            long interval = event.getEventTime() - downTime;
            double distance = Math.hypot(x - downX, y - downY);
            if (interval < longPressTimeout && distance <= tapSlop) {
                EditorActivity activity = editorActivity;
                int type = pressedWidget.typeId;
                WidgetCategory category = (WidgetCategory) WidgetCatalog.categories.get(type);
                if (category != null) {
                    category.onClick(activity);
                }
            }
        }

        // WidgetManager is told only when a drag had a dragged widget; a drag without one just
        // ends.
        if (draggedWidget != null && isDragging) {
            WidgetManager.instance.onDragFinished();
        }

        isPressedState = false;
        rippleDrawable.setState(STATE_ENABLED_FOCUSED);
        pressedWidget = null;
        draggedWidget = null;
        activePointerId = -1;
        isDragging = isLongPressed = false;
        invalidate();
    }

    @Override
    public final void onSettingsChanged(GlobalSettings settings) {
    }

    /**
     * Cancels the pending menu runnable and, when a popup exists, starts a 100 ms shrink-and-fade
     * of its anchor; popupAnchorView has to be set whenever popupWindow is.
     */
    public final void dismissPopup() {
        MainHandler.handler.removeCallbacks(longPressRunnable);
        if (popupWindow != null) {
            ViewPropertyAnimator anim = popupAnchorView.animate();
            anim.cancel();
            anim.alpha(0.3F).scaleX(0.1F).scaleY(0.1F);
            anim.setDuration(100L);
            anim.setListener(new AnimatorEndListener(15, this));
        }
    }

    /**
     * Registers with all three sources, with the event bus holding only a weak reference;
     * onDetachedFromWindow undoes each registration.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        GlobalSettings.instance.addListener(this);
        ((HashSet) EventBusHolder.instance.bus.listeners).add(new WeakReference<>(this));
        WidgetManager.instance.listeners.add(this);
    }

    /**
     * Also cancels any pending long press, so it cannot run after the view has left the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLongPress();
        GlobalSettings.instance.removeListener(this);
        EventBusHolder.instance.bus.unregister(this);
        WidgetManager.instance.listeners.remove(this);
    }

    /**
     * Draws each placement of the current group in list order, so later entries paint over earlier
     * ones; the hit test in onTouchEvent mirrors this by searching from the end. Each widget is
     * drawn around its center: the canvas moves to posX/posY, and the shape is then drawn back by
     * half the widget size.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        WidgetInstance widgetInstance = WidgetManager.instance.current;
        if (widgetInstance == null) {
            return;
        }

        canvas.save();
        canvas.translate(-bounds.left, -bounds.top);
        {
            ItemGroup grp = (ItemGroup) widgetInstance.current();
            ArrayList<WidgetPlacement> preference = grp != null ? grp.items : null;
            if (preference != null) {
                for (int i = 0, n = preference.size(); i < n; i++) {
                    WidgetPlacement widget = (WidgetPlacement) preference.get(i);
                    int id = widget.typeId;
                    WidgetCategory checker = (WidgetCategory) WidgetCatalog.categories.get(id);
                    boolean selectable = checker != null && checker.isSelectable();

                    canvas.save();
                    canvas.translate(widget.posX, widget.posY);
                    {
                        EditorActivity activity = editorActivity;
                        WidgetCategory edit = (WidgetCategory) WidgetCatalog.categories.get(id);
                        boolean checked = edit != null && edit.isChecked(activity);

                        canvas.save();
                        canvas.translate(-widgetWidth / 2, -widgetHeight / 2);
                        {
                            // Style is reset for every widget because the outline pass below
                            // leaves the shared paint in STROKE.
                            Paint.Style style = Paint.Style.FILL;

                            Paint p = paint;
                            p.setStyle(style);
                            // Fill colors: a selectable checked widget uses primary, a selectable
                            // unchecked one uses surface variant, a plain checked one uses surface
                            // container low, and any other uses surface.
                            if (selectable) {
                                p.setColor(checked ? primaryColor : surfaceVariantColor);
                            } else {
                                p.setColor(checked ? surfaceContainerLowColor : surfaceColor);
                            }
                            canvas.drawRoundRect(0, 0, widgetWidth, widgetHeight, widgetRadius, widgetRadius, p);

                            p.setStyle(Paint.Style.STROKE);
                            p.setColor(outlineColor);
                            p.setStrokeWidth(strokeWidth);
                            canvas.drawRoundRect(0, 0, widgetWidth, widgetHeight, widgetRadius, widgetRadius, p);
                        }
                        canvas.restore();

                        // Only the widget from the current or last press shows the ripple, offset
                        // by the ripple bounds' center so it sits on the widget center.
                        if (widget == hoveredWidget) {
                            canvas.save();

                            RippleDrawable drawable = rippleDrawable;
                            Rect r = drawable.getBounds();
                            canvas.translate(-r.centerX(), -r.centerY());

                            drawable.draw(canvas);
                            canvas.restore();
                        }

                        // Icon tint pairs with the fill: on-primary over a primary fill, primary
                        // for unchecked selectable widgets and for checked plain ones, and the
                        // alpha-adjusted on-surface tint otherwise.
                        if (selectable) {
                            drawIcon(canvas, id, checked, checked ? onPrimaryIconTint : selectedIconTint);
                        } else {
                            drawIcon(canvas, id, checked, checked ? activeIconTint : iconTint);
                        }
                    }
                    canvas.restore();
                }
            }
        }
        canvas.restore();
    }

    /**
     * bounds starts as the view's own size at the origin and is moved into root coordinates only
     * when the root is attached, so its left and top stay 0 until then. The cast requires the root
     * view to be a ViewGroup.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.set(0, 0, right - left, bottom - top);

        ViewGroup root = (ViewGroup) getRootView();
        if (root.isAttachedToWindow()) {
            root.offsetDescendantRectToMyCoords(this, bounds);
        }

        invalidate();
    }

    /**
     * Tracks one pointer per gesture. ACTION_DOWN on empty space returns false, so the rest of
     * that gesture goes elsewhere. Later events return true whenever a widget was pressed before
     * or after the event, which includes the event that finishTouch ends.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean wasPressed = pressedWidget != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                downX = lastX;
                downY = lastY;
                downTime = event.getEventTime();
                isDragging = isLongPressed = false;

                // Converts the local touch point to root coordinates to match widget positions:
                // with bounds.left at 40, a touch at x 10 is tested at x 50.
                float touchX = downX + bounds.left,
                        touchY = downY + bounds.top;
                WidgetPlacement hitWidget = null;
                {
                    WidgetInstance widgetInstance = WidgetManager.instance.current;
                    ItemGroup grp = null;
                    if (widgetInstance != null) {
                        grp = (ItemGroup) widgetInstance.current();
                    }
                    ArrayList preference = grp != null ? grp.items : null;
                    if (preference != null) {
                        // Searching from the end lets the widget drawn last, on top, win when
                        // several overlap; edges count as inside.
                        for (int i = preference.size() - 1; i >= 0; i--) {
                            WidgetPlacement widget = (WidgetPlacement) preference.get(i);
                            float minX = widget.posX - widgetWidth / 2;
                            float maxX = widget.posX + widgetWidth / 2;
                            float minY = widget.posY - widgetHeight / 2;
                            float maxY = widget.posY + widgetHeight / 2;

                            if (touchX >= minX && touchX <= maxX &&
                                    touchY >= minY && touchY <= maxY) {
                                hitWidget = widget;
                                break;
                            }
                        }
                    }
                }
                pressedWidget = hitWidget;
                hoveredWidget = pressedWidget;
                if (pressedWidget != null) {
                    EditorActivity activity = editorActivity;
                    int type = pressedWidget.typeId;
                    WidgetCategory checker = (WidgetCategory) WidgetCatalog.categories.get(type);
                    // The pressed ripple is shown only for selectable or checked widgets; other
                    // widgets leave the ripple in its released state.
                    if (checker != null && (checker.isSelectable() || checker.isChecked(activity))) {
                        isPressedState = true;
                        rippleDrawable.setState(STATE_PRESSED_ENABLED_FOCUSED);
                        invalidate();
                    }
                }

                if (pressedWidget != null) {
                    cancelLongPress();
                    // Any earlier runnable is removed before posting, so at most one long press is
                    // pending.
                    WidgetMenuRunnable action = pendingLongPress = new WidgetMenuRunnable(this, 1);
                    MainHandler.handler.postDelayed(action, longPressTimeout);
                }
                return pressedWidget != null;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    float x = event.getX(index),
                            y = event.getY(index);
                    double distance = Math.hypot(x - downX, y - downY);

                    // Leaving tapSlop cancels the long press. Reaching dragStartDistance starts a
                    // drag that lasts until the gesture ends, because isDragging is only cleared
                    // in finishTouch.
                    if (distance > tapSlop) {
                        cancelLongPress();
                    }

                    if (!isDragging && distance >= dragStartDistance) {
                        isDragging = true;
                    }

                    if (isDragging) {
                        dismissPopup();

                        // Moves by the delta since the previous move event rather than since the
                        // press, so the widget follows the finger without accumulating offset.
                        float dx = x - lastX, dy = y - lastY;
                        WidgetPlacement widget = draggedWidget;
                        if (widget != null) {
                            widget.posX += dx;
                            widget.posY += dy;

                            invalidate();
                        }
                    }

                    // Updated on every move, dragging or not, so the first drag delta is measured
                    // from the previous event.
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                finishTouch(event, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishTouch(event, false);
                break;
            // Lifting a secondary finger is ignored, while lifting the tracked one ends the
            // gesture without a click.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    finishTouch(event, false);
                }
                break;
        }
        return wasPressed || pressedWidget != null;
    }

    public void setEditorActivity(EditorActivity activity) {
        this.editorActivity = activity;
    }
}

/*
 * Draws a layer of widget items as rounded pills with icons, hit-tests touches against them, and
 * lets a pressed item be dragged, saving the panel layout when a moved item is dropped. Raw motion
 * events go to a dispatcher built over a chain of handlers that each receive this view, and the
 * pointer callbacks below keep the gesture state in pressedItem, draggedItem, hasMoved and
 * dragPending. Item positions are in root-view coordinates, so onLayout must fill rootRect before
 * hit-testing and drawing line up with the screen. Attaching registers this view with the overlay
 * manager, the editor and the widget panel, and detaching removes the same registrations; most of
 * those listener callbacks just request a redraw.
 */
package com.obritra.views;

import animation.HideAnimatorListener;
import animation.PopupTask;

import content.ColorResources;

import document.EditorDocument;

import geometry.Point2D;

import gestures.HandlerChain;
import gestures.ViewHandler;

import graphics.ColorHelper;

import input.TouchDispatcher;

import listeners.ActionListener;
import listeners.ItemListener;
import listeners.WindowStateListener;

import overlay.OverlayListener;
import overlay.OverlayManager;

import touch.CircleHandler;
import touch.DragListener;
import touch.FocusHandler;
import touch.RippleHandler;
import touch.SelectionListener;
import touch.TouchEvent;
import touch.TouchListener;

import widgetpanel.ViewInterface;
import widgetpanel.WidgetPanel;

import widgets.WidgetDrawableFactory;
import widgets.WidgetItem;
import widgets.WidgetLayer;
import widgets.WidgetRegistry;
import widgets.WidgetSnapshot;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.op;
import com.google.android.gms.internal.measurement.A1_2;
import com.obritra.activities.EditorActivity;
import com.obritra.util.AppHandlers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WidgetContainerView extends View implements TouchListener, DragListener, SelectionListener, OverlayListener, WindowStateListener, ActionListener, ItemListener, ViewInterface {

    /**
     * Put on focusRipple while an item is pressed and dragPending is set; onDropped switches the
     * ripple back to FOCUSED_ENABLED_STATE_SET.
     */
    public static final int[] PRESSED_STATE_SET = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };

    public static final int[] FOCUSED_ENABLED_STATE_SET = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled
    };

    /**
     * Icons get EMPTY_STATE_SET when their widget is inactive and ACTIVE_STATE_SET when active, in
     * drawIcon.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    public static final int[] ACTIVE_STATE_SET = {
            android.R.attr.state_active
    };

    /**
     * Becomes true once the pointer has travelled at least minDragDistance from the down point and
     * is reset on every pointer down; until then moves do not shift the item and a drop does not
     * save the layout.
     */
    public boolean hasMoved;
    /**
     * The item the focus ripple is drawn over in onDraw; set together with pressedItem on pointer
     * down.
     */
    public WidgetItem hoveredItem;
    /**
     * Item under the pointer at the last pointer down, or null; while non-null, further pointer
     * downs are ignored and onTouchEvent reports the event as consumed.
     */
    public WidgetItem pressedItem;
    /**
     * Copied from pressedItem in onPressed; only this item follows pointer moves, and it is
     * cleared on drop.
     */
    public WidgetItem draggedItem;
    public WidgetItem dragTarget;
    public float touchDownX;
    public float touchDownY;
    public PopupWindow popupWindow;
    public View anchorView;
    public EditorActivity editorActivity;
    /**
     * Records that focusRipple was switched to the pressed state, so onDropped restores it exactly
     * once.
     */
    public boolean dragPending;
    /**
     * Posted on the main handler 100 ms after a press and removed again by hidePopup.
     */
    public final PopupTask popupRunnable = new PopupTask(1, this);
    public final float minDragDistance;
    public final TouchDispatcher gestureDetector;
    // Bounds of this view in root view coordinates
    public final Rect rootRect;

    /**
     * Both sizes come from the same dimension resource, so each item is square, and with
     * cornerRadius at half the side the pill is a circle; a 48 px side gives a 24 px radius.
     */
    public final float widgetSize;
    public final float widgetHeight;

    public final Paint paint;

    public final int fillColor;
    public final int fillColorPressed;
    public final int selectedFillColor;
    public final int selectedFillColorPressed;
    public final int strokeColor;
    public final float strokeWidth;
    public final float cornerRadius;

    public final RippleDrawable focusRipple;

    public final int iconTintPressed;
    public final int iconTintNormal;
    public final int iconTintSelected;
    public final int iconTintSelectedPressed;

    /**
     * Separate caches per pressed state because each cached drawable is mutated and tinted once at
     * creation; both are keyed by the item's type id.
     */
    public final HashMap<Integer, Drawable> normalIconCache;
    public final HashMap<Integer, Drawable> pressedIconCache;

    public WidgetContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        A1_2.o(context);

        ViewConfiguration.getTapTimeout();
        Resources resources = context.getResources();

        // Movement threshold compared against the distance from the down point in onPointerMove.
        this.minDragDistance = A1_2.i(resources, 12.0F);

        // The handlers are added in this order and each is given this view; the dispatcher built
        // from the chain receives every MotionEvent in onTouchEvent.
        HandlerChain chain = new HandlerChain();
        chain.add(new FocusHandler(context, this));
        chain.add(new ViewHandler(context, this));
        chain.add(new CircleHandler(context, this, false));
        chain.add(new RippleHandler(1, context, this));
        this.gestureDetector = new TouchDispatcher(chain);

        this.rootRect = new Rect();

        resources.getBoolean(2131034121);

        this.widgetSize = resources.getDimension(2131166332);
        this.widgetHeight = resources.getDimension(2131166332);

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);

        Resources.Theme theme = context.getTheme();
        this.fillColor = A1_2.p(theme, 2130968893);
        this.fillColorPressed = A1_2.p(theme, 2130968898);
        this.selectedFillColor = A1_2.p(theme, 2130968902);
        this.selectedFillColorPressed = A1_2.p(theme, android.R.attr.colorPrimary);
        this.strokeColor = A1_2.p(theme, 2130968875);
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.getDisplayMetrics());

        // Half the shorter side, so the rounded rectangles drawn in onDraw have fully round ends.
        this.cornerRadius = Math.min(this.widgetSize, this.widgetHeight) / 2f;

        this.focusRipple = (RippleDrawable) context.getDrawable(2131231269);
        if (this.focusRipple != null) {
            // The null check only guards setup here; later code uses focusRipple directly.
            A1_2.E(this.focusRipple, (int) this.cornerRadius);

            ColorStateList focusColors = ColorResources.getColorStateList(context, 2131100690);
            if (focusColors != null) {
                this.focusRipple.setColor(focusColors);
            }
            // Registering this view as callback lets the ripple request redraws of this view while
            // its state animates.
            this.focusRipple.setCallback(this);
        }

        this.iconTintPressed = A1_2.p(theme, 2130968877);
        int content = A1_2.p(theme, 2130968867);
        this.iconTintNormal = ColorHelper.withAlpha(content, 97);
        this.iconTintSelected = A1_2.p(theme, 2130968877);
        this.iconTintSelectedPressed = A1_2.p(theme, 2130968856);

        this.normalIconCache = new HashMap<>();
        this.pressedIconCache = new HashMap<>();
    }

    /**
     * Draws the icon for a widget type centered on the canvas origin, which the caller has already
     * moved to the item's center. Drawables are built lazily by the type's factory and cached; the
     * tint is applied only when the drawable is first created, so later calls with the same type
     * and pressed flag reuse that first tint. With no factory or a null drawable nothing is drawn
     * or cached, so creation is tried again on the next draw.
     */
    public final void drawIcon(Canvas canvas, int widgetId, boolean isPressed, int tint) {
        Map<Integer, Drawable> cache = isPressed ? pressedIconCache : normalIconCache;
        Drawable d = cache.get(widgetId);
        if (d == null) {
            Context c = getContext();
            WidgetDrawableFactory factory = (WidgetDrawableFactory) WidgetRegistry.factories.get(widgetId);
            if (factory != null) {
                d = factory.createDrawable(c);
            } else {
                d = null;
            }
            if (d == null) return;
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Mutating gives this drawable its own state, so the tint and state set below do not
            // leak into other drawables sharing the same resource.
            d.mutate();
            d.setLayoutDirection(getResources().getConfiguration().getLayoutDirection());
            d.setTint(tint);
            cache.put(widgetId, d);
        }

        canvas.save();
        // Shifts by half the intrinsic size so the icon's center sits on the item center; a 24 by
        // 24 icon is drawn from (-12, -12).
        canvas.translate(-d.getBounds().width() / 2f, -d.getBounds().height() / 2f);
        d.setState(isPressed ? ACTIVE_STATE_SET : EMPTY_STATE_SET);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Cancels a popup still waiting to be posted and, if a popup window exists, shrinks and fades
     * its anchor view over 100 ms; the listener receives the animation's end.
     */
    public final void hidePopup() {
        AppHandlers.mainHandler.removeCallbacks(popupRunnable);
        if (popupWindow != null) {
            ViewPropertyAnimator animator = anchorView.animate();
            animator.cancel(); // Cancel any ongoing animations
            animator.alpha(0.3f).scaleX(0.1f).scaleY(0.1f);
            animator.setDuration(100L);
            animator.setListener(new HideAnimatorListener(0, this));
        }
    }

    /**
     * Editor listeners are registered in onAttachedToWindow only if this is already set, so it
     * needs to be called before the view is attached.
     */
    public void setEditorActivity(EditorActivity activity) {
        this.editorActivity = activity;
    }

    @Override
    public final boolean canHandleTouch(TouchEvent event) {
        return true;
    }

    @Override
    public final void onPointerDown(TouchEvent event) {
        this.hasMoved = false;
        if (this.pressedItem != null) return;

        Point2D downPos = event.current;
        // Adds the view's offset in the root so the touch point is in the same root coordinates as
        // the items; with rootRect.left at 100, a touch at x 20 tests against x 120.
        float viewX = (float) downPos.x + rootRect.left;
        float viewY = (float) downPos.y + rootRect.top;

        WidgetLayer layer = WidgetPanel.instance.layer;
        WidgetItem hit = null;

        if (layer != null) {
            WidgetSnapshot snapshot = layer.getSnapshot();
            List<WidgetItem> items = snapshot != null ? snapshot.items : null;
            if (items != null) {
                // Topmost item wins, so search from the end
                for (int i = items.size() - 1; i >= 0; i--) {
                    WidgetItem item = items.get(i);
                    // Inclusive box around the item center; an item at x 200 with a 48 px
                    // widgetSize is hit for x from 176 to 224.
                    if (viewX >= item.x - widgetSize / 2f &&
                        viewX <= widgetSize / 2f + item.x &&
                        viewY >= item.y - widgetHeight / 2f &&
                        viewY <= widgetHeight / 2f + item.y) {
                        hit = item;
                        break;
                    }
                }
            }
        }

        this.pressedItem = hit;
        this.hoveredItem = hit;

        if (hit != null) {
            int widgetId = hit.type;
            WidgetDrawableFactory factory = (WidgetDrawableFactory) WidgetRegistry.factories.get(widgetId);
            // Toggle or currently active widgets show the pressed ripple right at pointer down;
            // others only get it once onPressed fires.
            if (factory != null && (factory.isToggle() || factory.isActive(editorActivity))) {
                this.dragPending = true;
                this.focusRipple.setState(PRESSED_STATE_SET);
            }
        }
        invalidate();
    }

    @Override
    public final void onPointerMove(TouchEvent event) {
        if (!this.hasMoved) {
            Point2D current = event.current;
            Point2D downPoint = event.down;
            // Checked only until the threshold is first crossed; after that hasMoved stays true
            // until the next pointer down.
            if (current.distanceTo(downPoint) >= this.minDragDistance) {
                this.hasMoved = true;
            }
        }

        if (this.hasMoved) {
            hidePopup();
            Point2D current = event.current;
            Point2D last = event.previous;
            // Deltas come from the previous point, so the item moves incrementally; movement made
            // before hasMoved turned true is never applied to the item.
            float dx = (float) (current.x - last.x);
            float dy = (float) (current.y - last.y);

            if (this.draggedItem != null) {
                this.draggedItem.x += dx;
                this.draggedItem.y += dy;
                invalidate();
            }
        }
    }

    @Override
    public final boolean canStartDrag(TouchEvent event) {
        return true;
    }

    @Override
    public final void onPressed(TouchEvent event) {
        if (this.pressedItem != null) {
            // A press turns the hit item into the drag subject and the drop target.
            this.draggedItem = this.pressedItem;
            this.dragTarget = this.pressedItem;

            View view = this;
            A1_2.y(view);
            // The popup appears only if no move past the threshold calls hidePopup within 100 ms.
            AppHandlers.mainHandler.postDelayed(this.popupRunnable, 100L);

            if (!this.dragPending) {
                this.dragPending = true;
                this.focusRipple.setState(PRESSED_STATE_SET);
                invalidate();
            }
        }
    }

    @Override
    public final void onDragCancel() {
    }

    @Override
    public final void onDropped(TouchEvent event, boolean isMove) {
        // Saves only when an item was both dragged and moved past the threshold, so a plain tap or
        // long press leaves the layout unsaved.
        if (this.draggedItem != null && this.hasMoved) {
            WidgetPanel.instance.saveLayout();
        }
        if (this.dragPending) {
            this.dragPending = false;
            this.focusRipple.setState(FOCUSED_ENABLED_STATE_SET);
        }
        // Clearing pressedItem ends the gesture, so the next pointer down may hit-test again and
        // onTouchEvent stops consuming events.
        this.pressedItem = null;
        this.draggedItem = null;
        this.dragTarget = null;
        invalidate();
    }

    @Override
    public final boolean onSecondaryAction(TouchEvent event) {
        // Runs the factory's action for the pressed widget type; returns true whenever an item is
        // pressed, even if its type has no factory.
        if (this.pressedItem != null) {
            EditorActivity activity = this.editorActivity;
            int widgetId = this.pressedItem.type;
            WidgetDrawableFactory factory = (WidgetDrawableFactory) WidgetRegistry.factories.get(widgetId);
            if (factory != null) {
                factory.performAction(activity);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        OverlayManager.instance.addListener(this);
        if (this.editorActivity != null) {
            EditorDocument editor = this.editorActivity.editor;
            if (editor != null) {
                editor.addChangeListener(this);
                ((HashSet) editor.selection.listeners).add(this);
                editor.stateListeners.add(this);
            }
        }
        // Registered unconditionally, unlike the editor listeners, and removed again in
        // onDetachedFromWindow.
        WidgetPanel.instance.listeners.add(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OverlayManager.instance.removeListener(this);
        if (this.editorActivity != null) {
            EditorDocument editor = this.editorActivity.editor;
            if (editor != null) {
                editor.removeChangeListener(this);
                ((HashSet) editor.selection.listeners).remove(this);
                editor.stateListeners.remove(this);
            }
        }
        WidgetPanel.instance.listeners.remove(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WidgetLayer layer = WidgetPanel.instance.layer;
        if (layer != null) {
            canvas.save();
            Rect rect = this.rootRect;
            // Shifting by the negative root offset places items stored in root coordinates at the
            // right spot inside this view.
            canvas.translate(-rect.left, -rect.top);

            WidgetSnapshot snapshot = layer.getSnapshot();
            List<WidgetItem> items = snapshot != null ? snapshot.items : null;
            if (items != null) {
                for (WidgetItem item : items) {
                    int widgetId = item.type;
                    WidgetDrawableFactory factory = (WidgetDrawableFactory) WidgetRegistry.factories.get(widgetId);
                    // The toggle flag selects which color pair, selected or plain, is used for
                    // both fill and icon tint; active selects the pressed member of the pair.
                    boolean toggleMode = false;
                    if (factory != null) {
                        toggleMode = factory.isToggle();
                    }
                    boolean active = false;

                    canvas.save();
                    canvas.translate(item.x, item.y);

                    EditorActivity activity = this.editorActivity;
                    int id = item.type;
                    WidgetDrawableFactory fFactory = (WidgetDrawableFactory) WidgetRegistry.factories.get(id);
                    if (fFactory != null) {
                        active = fFactory.isActive(activity);
                    }

                    canvas.save();
                    // Moves from the item center to the top-left corner so the pill is drawn
                    // centered on the item.
                    canvas.translate(-widgetSize / 2f, -widgetHeight / 2f);

                    Paint p = this.paint;
                    p.setStyle(Paint.Style.FILL);
                    if (toggleMode) {
                        p.setColor(active ? selectedFillColorPressed : selectedFillColor);
                    } else {
                        p.setColor(active ? fillColorPressed : fillColor);
                    }
                    canvas.drawRoundRect(0, 0, widgetSize, widgetHeight, cornerRadius, cornerRadius, p);

                    // The outline is drawn over the fill with the same shape, using the shared
                    // paint switched to stroke style.
                    p.setStyle(Paint.Style.STROKE);
                    p.setColor(strokeColor);
                    p.setStrokeWidth(strokeWidth);
                    canvas.drawRoundRect(0, 0, widgetSize, widgetHeight, cornerRadius, cornerRadius, p);
                    canvas.restore();

                    if (item == hoveredItem) {
                        canvas.save();
                        RippleDrawable ripple = focusRipple;
                        Rect bounds = ripple.getBounds();
                        // Centers the ripple on the item by subtracting the center of its bounds,
                        // whatever rectangle those bounds cover.
                        canvas.translate(-bounds.centerX(), -bounds.centerY());
                        ripple.draw(canvas);
                        canvas.restore();
                    }

                    if (toggleMode) {
                        drawIcon(canvas, id, active, active ? iconTintSelectedPressed : iconTintSelected);
                    } else {
                        drawIcon(canvas, id, active, active ? iconTintPressed : iconTintNormal);
                    }
                    canvas.restore();
                }
            }
            canvas.restore();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect offset = this.rootRect;
        offset.set(0, 0, right - left, bottom - top);
        ViewGroup rootView = (ViewGroup) getRootView();
        if (rootView.isAttachedToWindow()) {
            rootView.offsetDescendantRectToMyCoords(this, offset);
        }
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.dispatch(event);
        // The dispatcher sees every event, but the return value asks for the rest of the gesture
        // only while an item is pressed.
        return this.pressedItem != null;
    }

    @Override
    public final void onWindowChanged(boolean focused) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final boolean isIdle() {
        // Idle means no item is currently pressed.
        return this.pressedItem == null;
    }

    @Override
    public final boolean onFrameUpdate(op debouncer) {
        invalidate();
        return false;
    }

    @Override
    public final void onItemsChanged() {
        invalidate();
    }

    @Override
    public final void onSelectionUpdated(int count, HashSet selectedItems, boolean selectionChanged) {
        // Redraws only when the selection actually changed, ignoring updates that report the same
        // selection.
        if (selectionChanged) {
            invalidate();
        }
    }

    @Override
    public final void onPanelUpdate() {
        invalidate();
    }

    @Override
    public final void onOverlayChanged(OverlayManager manager) {
    }

    @Override
    public final void onLayoutChanged() {
        invalidate();
    }

    @Override
    public final void onStateChanged(boolean focused) {
        invalidate();
    }
}

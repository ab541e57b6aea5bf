/*
 * A horizontally scrolling strip of MaterialButton tabs that keeps one tab selected and draws a
 * rounded indicator behind it. Tabs are laid out side by side, with the first tab centered in the
 * viewport, and each scroll position maps to the tab whose center is closest to the viewport
 * center. Touch drags scroll the strip, while onScrollChanged moves selectedTab and the indicator
 * to the nearest tab as it goes. The callback is not called on every change: dispatchTabSelected
 * reports only when selectedTab differs from lastNotifiedTab, and it runs from selectTab, from
 * computeScroll once a fling has ended, and from a slow touch release. The indicator is built from
 * the first button's shape appearance and redrawn in onDraw from indicatorRect.
 */
package com.obritra.views.tab;

import tabs.TabAnimatorListener;
import tabs.TabBoundsEvaluator;
import tabs.TabIndicatorUpdateListener;
import tabs.TabClickListener;
import tabs.TabSelectionCallback;

import compat.ViewConfigurationHelper;

import easing.EasingInterpolator;

import shape.ShapeAppearanceBuilder;
import shape.ShapeDrawer;

import support.ViewConfigurationSupport;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.google.android.gms.internal.measurement.UiUtils;
import com.google.android.material.button.MaterialButton;
import com.obritra.util.ColorMath;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ScrollingTabView extends ViewGroup {
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Receives the selected index from dispatchTabSelected, at most once per distinct value.
     */
    public TabSelectionCallback callback;
    /**
     * Total scrollable width set by onMeasure; contentWidth - getWidth() is the largest scroll
     * offset, which equals the center offset of the last tab.
     */
    public int contentWidth;
    /**
     * True while a horizontal drag is in progress; computeScroll holds back the selection callback
     * while it is set.
     */
    public boolean isDragging;
    public ValueAnimator scrollAnimator;
    public ValueAnimator indicatorAnimator;
    /**
     * Tab the indicator currently targets; moveIndicator compares against it to skip repeat moves.
     */
    public View selectedView;
    public final Paint indicatorPaint;

    public ShapeAppearanceBuilder shapeModel;
    public final ShapeDrawer shapeDrawer;
    public final Path indicatorPath;

    /**
     * Index of the selected tab, or -1 before any selection.
     */
    public int selectedTab = -1;
    /**
     * Last index passed to the callback; it starts at -2 so it differs from every selectedTab
     * value, -1 included, and the first dispatch always reports.
     */
    public int lastNotifiedTab = -2;
    public final HashMap tabCache = new HashMap();
    /**
     * Pointer id whose X drives dragging, or -1 when none is tracked.
     */
    public int activePointerId = -1;
    public final Scroller scroller;
    public final LayoutInflater inflater;
    public RectF indicatorRect;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public ScrollingTabView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        new Rect();
        this.isDragging = false;
        this.activePointerId = -1;
        this.inflater = LayoutInflater.from(context);
        int color = UiUtils.resolveColor(context.getTheme(), 2130968887);
        Paint indicatorPaint = new Paint();
        this.indicatorPaint = indicatorPaint;
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(color);
        new RectF();
        new RectF();
        this.shapeDrawer = new ShapeDrawer();
        this.indicatorPath = new Path();
        this.selectedTab = -1;
        this.lastNotifiedTab = -2;
        Scroller scroller = new Scroller(context);
        this.scroller = scroller;
        // Doubling the friction makes a fling slow down and stop sooner than the platform default.
        scroller.setFriction(ViewConfiguration.getScrollFriction() * 2.0f);
        setFocusable(true);
        setDescendantFocusability(262144);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Slop and the fling velocity limits come from the scaled platform values, so they follow
        // screen density.
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        if (Build.VERSION.SDK_INT >= 26) {
            Method scrollFactorMethod = ViewConfigurationSupport.scrollFactorMethod;
            ViewConfigurationHelper.getScrollFactor(configuration);
        } else {
            ViewConfigurationSupport.getScrollFactor(configuration, context);
        }
        // Field initializers run before the constructor body, so this assignment wins over the
        // field's false default.
        this.autoSelectFirstTab = true;
    }

    /**
     * Returns the button's rectangle in this view's coordinates, with the top and bottom insets
     * removed so the indicator fits the visible button shape and not its touch area.
     */
    public static RectF getButtonBounds(View view) {
        MaterialButton materialButton = (MaterialButton) view;
        int top = materialButton.getTop();
        return new RectF(materialButton.getLeft(), top + materialButton.getInsetTop(), materialButton.getRight(), materialButton.getBottom() - materialButton.getInsetBottom());
    }

    /**
     * Largest allowed scrollX; it can be zero or negative when all tabs fit.
     */
    private int getMaxScroll() {
        int width = this.contentWidth - getWidth();
        return width;
    }

    /**
     * Inflates a button, adds it at the end with wrap-content size, and gives it a click listener
     * that holds the index it had when added. Indexes therefore match only while tabs are only
     * ever appended. The first tab added is selected without animation when autoSelectFirstTab is
     * set.
     */
    public final void addTab(int textResId, int iconResId) {
        MaterialButton materialButton = (MaterialButton) this.inflater.inflate(2131558613, (ViewGroup) this, false);
        materialButton.setText(textResId);
        materialButton.setIconResource(iconResId);
        addView(materialButton, new ViewGroup.LayoutParams(-2, -2));
        int index = getChildCount() - 1;
        materialButton.setOnClickListener(new TabClickListener(this, index));
        if (this.autoSelectFirstTab && getChildCount() == 1) {
            selectTab(0, false);
        }
    }

    // Scroll offset that centers the given tab, relative to the first tab's center.
    public final int getTabCenterOffset(int index) {
        // Worked example: in a 400 px view with 100 px tabs, onLayout puts tab 0 at 150..250
        // (center 200) and tab 2 at 350..450 (center 400), so the offset is 200, and scrolling by
        // 200 brings tab 2's center to 200, the middle of the view.
        View child = getChildAt(0);
        View child2 = getChildAt(index);
        int centerX = (child2.getLeft() + child2.getRight()) / 2;
        return centerX - ((child.getLeft() + child.getRight()) / 2);
    }

    /**
     * Subtracting scrollX gives each tab's on-screen center, which is compared with the viewport
     * center. Because of the strict comparison a tie goes to the lower index, and with no children
     * the result is 0.
     */
    public final int findNearestTab(int scrollX) {
        float viewportCenter = getWidth() / 2.0f;
        int nearestIndex = 0;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float viewCenter = (child.getLeft() + child.getRight()) / 2.0f;
            float delta = Math.abs((viewCenter - scrollX) - viewportCenter);
            if (delta < closestDistance) {
                closestDistance = delta;
                nearestIndex = i;
            }
        }
        return nearestIndex;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void computeScroll() {
        Scroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            int dx = newX - oldX;
            int dy = newY - oldY;
            // scrollBy goes through the clamping scrollTo override, so a fling cannot leave the
            // content range.
            if (dx != 0 || dy != 0) {
                scrollBy(dx, dy);
            }
            postInvalidateOnAnimation();
            return;
        }
        if (this.isDragging) {
            return;
        }
        dispatchTabSelected();
    }

    /**
     * Skips the callback when selectedTab has already been reported, so repeated calls from
     * computeScroll, selectTab and touch release produce one notification per change.
     */
    public final void dispatchTabSelected() {
        int i = this.selectedTab;
        if (i != this.lastNotifiedTab) {
            TabSelectionCallback tabSelectionCallback = this.callback;
            if (tabSelectionCallback != null) {
                tabSelectionCallback.onTabSelected(i);
            }
            this.lastNotifiedTab = this.selectedTab;
        }
    }

    /**
     * Called for a secondary pointer going up. When the lifted pointer is the active one, the
     * other of the first two pointers takes over. lastTouchX is reset to that pointer's X so the
     * next move does not jump by the distance between fingers, and the velocity samples are
     * dropped because they belong to the old pointer.
     */
    public final void handlePointerUp(MotionEvent event) {
        int action = event.getAction();
        // The mask and shift pull the pointer index out of the packed action value.
        int index = (65280 & action) >> 8;
        int pid = event.getPointerId(index);
        if (pid != this.activePointerId) {
            return;
        }
        int newIndex = index == 0 ? 1 : 0;
        int activePointerId = event.getPointerId(newIndex);
        this.lastTouchX = (int) event.getX(newIndex);
        this.activePointerId = activePointerId;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Animated scrolling clamps the target itself and eases from the current scrollX over 300 ms,
     * cancelling any earlier scroll animation first. It also moves the indicator to the target
     * tab. Scrolling without animation relies on the clamping in scrollTo.
     */
    public final void scrollToTab(int index, boolean animate) {
        if (index < 0) {
            return;
        }
        int targetScrollX = getTabCenterOffset(index);
        if (animate) {
            // The target is clamped up front so the animator does not run past the scroll range.
            int targetScroll = ColorMath.clamp(targetScrollX, 0, getMaxScroll());
            if (getChildCount() == 0) {
                return;
            }
            ValueAnimator valueAnimator = this.scrollAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            int initialScroll = getScrollX();
            ValueAnimator ofInt = ValueAnimator.ofInt(initialScroll, targetScroll);
            this.scrollAnimator = ofInt;
            ofInt.setInterpolator(new EasingInterpolator(1));
            this.scrollAnimator.setDuration(300L);
            this.scrollAnimator.addListener(new TabAnimatorListener(this, 1));
            this.scrollAnimator.addUpdateListener(new TabIndicatorUpdateListener(this, 1));
            this.scrollAnimator.start();
            View nextTab = getChildAt(index);
            boolean bl = true;
            moveIndicator(nextTab, bl);
            AnimationUtils.currentAnimationTimeMillis();
            return;
        }
        scrollTo(targetScrollX, 0);
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Returns false without side effects when the index is already selected. Before the first
     * layout, child positions are unknown, so scrolling is left to onLayout, which positions the
     * selected tab on its first pass.
     */
    public final boolean selectTab(int index, boolean animate) {
        if (index == this.selectedTab) {
            return false;
        }
        this.selectedTab = index;
        if (isLaidOut()) {
            scrollToTab(this.selectedTab, animate);
        }
        invalidate();
        dispatchTabSelected();
        return true;
    }

    /**
     * Returns false for null or for the tab already targeted. The indicator animates from the old
     * tab's bounds to the new one only when there is an old tab and animate is true. Otherwise
     * indicatorRect jumps straight to the new bounds, which is also what happens the first time.
     */
    public final boolean moveIndicator(View view, boolean animate) {
        if (view == null || view == this.selectedView) {
            return false;
        }
        RectF target = getButtonBounds(view);
        // With no previous tab there is no start rectangle, so animation is ruled out.
        if (this.selectedView == null ? false : animate) {
            RectF current = getButtonBounds(this.selectedView);
            ValueAnimator valueAnimator = this.indicatorAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // TabBoundsEvaluator produces the in-between rectangles that run from the current
            // bounds to the target bounds.
            ValueAnimator ofObject = ValueAnimator.ofObject(new TabBoundsEvaluator(0), current, target);
            this.indicatorAnimator = ofObject;
            ofObject.setDuration(300L);
            this.indicatorAnimator.setInterpolator(new EasingInterpolator(1));
            this.indicatorAnimator.addUpdateListener(new TabIndicatorUpdateListener(this, 0));
            this.indicatorAnimator.addListener(new TabAnimatorListener(this, 0));
            this.indicatorAnimator.start();
        } else {
            this.indicatorRect = new RectF(target);
            invalidate();
        }
        this.selectedView = view;
        return true;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shape is taken once from the first button and reused, so the indicator takes that
        // button's corner style.
        if (this.shapeModel == null && getChildCount() > 0) {
            MaterialButton firstChild = (MaterialButton) getChildAt(0);
            this.shapeModel = firstChild.getShapeAppearanceModel();
        }
        if (this.selectedTab >= 0 && this.shapeModel != null && this.indicatorRect != null) {
            canvas.save();
            ShapeDrawer shapeDrawer = this.shapeDrawer;
            ShapeAppearanceBuilder shapeAppearanceModel = this.shapeModel;
            float alpha = 1.0f;
            Path path = this.indicatorPath;
            shapeDrawer.buildPath(shapeAppearanceModel, null, alpha, this.indicatorRect, null, path);
            canvas.drawPath(path, this.indicatorPaint);
            canvas.restore();
        }
    }

    /**
     * Minimum horizontal finger travel, in pixels, before a touch counts as a drag.
     */
    public final int touchSlop;
    /**
     * X of the active pointer at the last processed event; move deltas are measured from it.
     */
    public int lastTouchX = 0;

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean handled = false;
        // During a drag every move is intercepted immediately, without re-checking the slop.
        if (action == 2 && this.isDragging) {
            return true;
        }
        if (super.onInterceptTouchEvent(event)) {
            return true;
        }
        switch (action) {
            case 0:
                this.lastTouchX = (int) event.getX();
                int activePointerId = event.getPointerId(0);
                this.activePointerId = activePointerId;
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                VelocityTracker velocityTracker2 = this.velocityTracker;
                velocityTracker2.addMovement(event);
                // A down during an unfinished fling counts as dragging, so the strip catches the
                // fling and the touch does not reach a button.
                this.isDragging = !this.scroller.isFinished();
                break;
            case 1:
            case 3:
                boolean z = false;
                this.isDragging = z;
                this.activePointerId = -1;
                handled = false;
                break;
            case 2:
                int i = this.activePointerId;
                if (i != -1) {
                    int findPointerIndex = event.findPointerIndex(i);
                    if (findPointerIndex != -1) {
                        int x = (int) event.getX(findPointerIndex);
                        int xDiff = Math.abs(x - this.lastTouchX);
                        if (xDiff > this.touchSlop) {
                            this.isDragging = true;
                            this.lastTouchX = x;
                            if (this.velocityTracker == null) {
                                this.velocityTracker = VelocityTracker.obtain();
                            }
                            this.velocityTracker.addMovement(event);
                            ViewParent parent = getParent();
                            if (parent != null) {
                                // Stops ancestors, such as a vertical scroller, from taking the
                                // gesture once the horizontal drag has begun.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                        handled = false;
                        break;
                    }
                    handled = false;
                    break;
                } else {
                    handled = false;
                    break;
                }
            // A new finger going down becomes the active pointer.
            case 5:
                int pointerIndex = event.getActionIndex();
                this.lastTouchX = (int) event.getX(pointerIndex);
                this.activePointerId = event.getPointerId(pointerIndex);
                handled = false;
                break;
            case 6:
                // After the active pointer may have changed, lastTouchX is read again from
                // whichever pointer is now active.
                handlePointerUp(event);
                int i2 = this.activePointerId;
                int activeIndex = event.findPointerIndex(i2);
                this.lastTouchX = (int) event.getX(activeIndex);
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        if (!this.isDragging && !handled) {
            return false;
        }
        return true;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentX = 0;
        int height = b - t;
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width2 = child.getMeasuredWidth();
            int height2 = child.getMeasuredHeight();
            if (i == 0) {
                currentX = (width - width2) / 2;
            }
            int top = (height / 2) - (height2 / 2);
            int right = currentX + width2;
            child.layout(currentX, top, right, ((height / 2) + (height2 / 2)));
            currentX += width2;
        }
        // On the first layout pass a selection made earlier is applied without animation, because
        // selectTab could not scroll before the children had positions.
        if (!isLaidOut() && getChildCount() > 0) {
            int i2 = this.selectedTab;
            if (i2 >= 0) {
                moveIndicator(getChildAt(i2), false);
                scrollToTab(this.selectedTab, false);
                return;
            }
        }
        // When the bounds change, the indicator jumps to the selected button's new position unless
        // a scroll animation is running.
        if (this.selectedView != null && changed) {
            ValueAnimator valueAnimator = this.scrollAnimator;
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                this.indicatorRect.set(getButtonBounds(this.selectedView));
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.contentWidth = 0;
        View p = (View) getParent();
        int measuredWidth = p.getMeasuredWidth();
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Scrollable width: the viewport plus the span between the first and last tab centers.
        this.contentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = 0;
        int measuredState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            measuredHeight = Math.max(measuredHeight, child.getMeasuredHeight());
            int currentWidth = child.getMeasuredWidth();
            this.contentWidth = this.contentWidth + currentWidth;
            if (i == 0 || i == getChildCount() - 1) {
                // With several tabs, half of the first and half of the last width are taken off,
                // so only the distance between their centers is added. A single tab adds nothing.
                // Example: 400 px spec, three 100 px tabs: 400 + 300 - 50 - 50 = 600, so the
                // largest scroll is 200.
                this.contentWidth -= getChildCount() == 1 ? currentWidth : currentWidth / 2;
            }
            measuredState = View.combineMeasuredStates(measuredState, child.getMeasuredState());
        }
        int measuredWidth2 = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int totalHeight = View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824);
        setMeasuredDimension(measuredWidth2, totalHeight);
    }

    @Override // android.view.View
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int i = this.selectedTab;
        if (i >= 0) {
            ValueAnimator valueAnimator = this.scrollAnimator;
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                int nearestTab = findNearestTab(getScrollX());
                if (nearestTab != this.selectedTab) {
                    this.selectedTab = nearestTab;
                    View nextTab = getChildAt(nearestTab);
                    boolean moved = moveIndicator(nextTab, true);
                    if (moved) {
                        UiUtils.notifyTabChanged(this);
                    }
                }
            }
        }
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        int action2 = action & 255;
        Scroller scroller = this.scroller;
        switch (action2) {
            case 0:
                if (getChildCount() == 0) {
                    return false;
                }
                // A down during a fling stops it where it is and keeps ancestors from taking the
                // gesture.
                if (!scroller.isFinished()) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                this.lastTouchX = (int) event.getX();
                this.activePointerId = event.getPointerId(0);
                break;
            case 1:
                if (this.isDragging) {
                    VelocityTracker tracker = this.velocityTracker;
                    int maxFlingVelocity = this.maxFlingVelocity;
                    // Velocity is in pixels per second, capped at the platform maximum.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int xVel = (int) this.velocityTracker.getXVelocity(this.activePointerId);
                    if (getChildCount() > 0) {
                        if (Math.abs(xVel) > this.minFlingVelocity) {
                            // The velocity is negated because a finger moving right scrolls the
                            // content toward smaller scrollX.
                            int flingDist = -xVel;
                            int childCount = getChildCount();
                            if (childCount > 0) {
                                int maxX = this.contentWidth - getWidth();
                                int scrollX = getScrollX();
                                int scrollY = getScrollY();
                                int dx = flingDist;
                                // The fling stays inside 0..maxX. Its landing point is then moved
                                // to the center offset of the tab nearest to where it would have
                                // stopped, so every fling ends with a tab centered.
                                scroller.fling(scrollX, scrollY, dx, 0, 0, maxX, 0, 0);
                                int finalTab = findNearestTab(scroller.getFinalX());
                                int finalOff = getTabCenterOffset(finalTab);
                                scroller.setFinalX(finalOff);
                                postInvalidateOnAnimation();
                            }
                        } else {
                            // A slow release snaps back to the center of the tab that
                            // onScrollChanged selected while dragging, and reports the selection
                            // first.
                            dispatchTabSelected();
                            boolean animate = true;
                            scrollToTab(this.selectedTab, animate);
                        }
                    }
                    this.activePointerId = -1;
                    this.isDragging = false;
                    VelocityTracker tracker2 = this.velocityTracker;
                    if (tracker2 != null) {
                        tracker2.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                } else {
                    // A release that never turned into a drag is consumed without scrolling.
                    return true;
                }
            case 2:
                int index = event.findPointerIndex(this.activePointerId);
                if (index == -1) {
                    return true;
                }
                int x = (int) event.getX(index);
                // A positive delta means the finger moved left, which scrolls the content forward.
                int dx2 = this.lastTouchX - x;
                if (!this.isDragging && Math.abs(dx2) > this.touchSlop) {
                    ViewParent parent2 = getParent();
                    if (parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(true);
                    }
                    boolean z = true;
                    this.isDragging = z;
                    // The slop is removed from the first drag delta so the content does not jump
                    // by the slop distance. Example: with slop 8 and 20 px of movement, it scrolls
                    // 12.
                    if (dx2 > 0) {
                        dx2 -= this.touchSlop;
                    } else {
                        dx2 += this.touchSlop;
                    }
                }
                if (!this.isDragging) {
                    break;
                } else {
                    this.lastTouchX = x;
                    int dy = 0;
                    scrollBy(dx2, dy);
                    break;
                }
            case 3:
                // Cancel ends a drag without any fling or snap, leaving the scroll position where
                // it is.
                if (this.isDragging && getChildCount() > 0) {
                    this.activePointerId = -1;
                    this.isDragging = false;
                    VelocityTracker tracker22 = this.velocityTracker;
                    if (tracker22 != null) {
                        tracker22.recycle();
                        this.velocityTracker = null;
                    }
                    break;
                }
                break;
            case 6:
                handlePointerUp(event);
                break;
        }
        return true;
    }

    @Override // android.view.View
    public final void scrollTo(int x, int y) {
        super.scrollTo(ColorMath.clamp(x, 0, this.contentWidth - getWidth()), y);
    }

    /**
     * Only affects tabs added afterwards, since addTab checks it when the first child is added.
     */
    public void setAutoSelectFirstTab(boolean autoSelect) {
        this.autoSelectFirstTab = autoSelect;
    }

    /**
     * Created when needed by the touch handlers and recycled when a drag ends or is cancelled.
     */
    public VelocityTracker velocityTracker = null;
    public boolean autoSelectFirstTab = false;

    public void setCallback(TabSelectionCallback callback) {
        this.callback = callback;
    }
}

/*
 * A ViewGroup that lays tabs out in one row and lets the user drag or fling it, selecting
 * whichever tab ends up under the horizontal centre. Layout centres the first tab at scroll 0, so
 * getTabOffset(i) is the scroll that centres tab i, and snapping, flinging and scrollToTab all
 * work in those offsets. While the user scrolls, onScrollChanged moves selectedIndex and the
 * indicator to the nearest tab. The callback hears of it only through notifySelectionChanged,
 * which runs from selectTab, from computeScroll once a fling ends and no drag is active, and on a
 * slow release.
 */
package com.obritra.tabs;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import com.google.android.material.motion.MotionUtils;
import com.obritra.platform.AndroidUtils;

import java.util.HashMap;

import org.picquantmedia.grafika.R;

import unnamed.ButtonClickListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.LongClickHandler;
import unnamed.RectFEvaluator;
import unnamed.SnappingTabAnimatorListener;
import unnamed.SnappingTabCallback;
import unnamed.SnappingTabLongClickListener;
import unnamed.SnappingTabUpdateListener;

public class SnappingTabView
        extends ViewGroup {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public final LayoutInflater inflater;
    public final Paint indicatorPaint;
    /**
     * Corner radius used for both axes of the indicator's rounded rectangle.
     */
    public final float cornerRadius;
    /**
     * Height of the indicator rectangle, centred vertically on the selected tab.
     */
    public final float indicatorHeight;
    public final TimeInterpolator interpolator;
    /**
     * touchSlop decides when a drag starts; the two velocities bound flings in onTouchEvent.
     */
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Drives flings; friction is doubled at construction so flings stop sooner than the platform
     * default.
     */
    public final Scroller scroller;
    public final HashMap viewCache = new HashMap<>();
    public SnappingTabCallback callback;
    public boolean autoSelectFirstTab;
    /**
     * True once a horizontal move passes touchSlop, or when a touch lands while a fling is still
     * running.
     */
    public boolean dragging = false;
    public int selectedIndex;
    public int notifiedIndex;
    public View selectedView;
    /**
     * Set by selectTab before the first layout; onLayout consumes it to place the selected tab
     * without animation.
     */
    public boolean pendingScroll;
    /**
     * -1 means no pointer is tracked.
     */
    public int activePointerId = -1;
    public int lastTouchX;
    /**
     * Set in onMeasure. The scroll range is 0..contentWidth - getWidth(), which equals the
     * distance from the first tab's centre to the last one's.
     */
    public int contentWidth;
    public VelocityTracker velocityTracker;
    public ValueAnimator indicatorAnimator;
    public ValueAnimator scrollAnimator;
    public RectF indicatorRect;

    public SnappingTabView(Context context) {
        this(context, null);
    }

    public SnappingTabView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappingTabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SnappingTabView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        inflater = LayoutInflater.from(context);

        final var indicatorColor =
                AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSecondaryContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        final var resources = context.getResources();
        cornerRadius = AndroidUtils.dimensionToPixels(resources, 20.0F);
        indicatorHeight = AndroidUtils.dimensionToPixels(resources, 36.0F);

        new Path();

        selectedIndex = -1;
        notifiedIndex = -2;

        scroller = new Scroller(context);
        scroller.setFriction(ViewConfiguration.getScrollFriction() * 2.0F);
        interpolator = MotionUtils.resolveThemeInterpolator(context,
                R.attr.motionEasingEmphasizedInterpolator, new FastOutSlowInInterpolator());
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);

        final var config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();

        autoSelectFirstTab = true;
    }

    private int getMaxScroll() {
        return contentWidth - getWidth();
    }

    /**
     * Looks up the label string, then delegates with the arguments in addTab's order.
     */
    public final void addTabFromResource(final int textId, final int imageId) {
        final var s = getContext().getString(textId);
        addTab(imageId, s);
    }

    /**
     * imageId is a drawable resource id; 0 gives a text-only tab. A non-empty label also becomes
     * the tooltip.
     */
    public final void addTab(final int imageId, final String label) {
        final var tabItem = (TextView) inflater.inflate(R.layout.item_snapping_tab2, this, false);

        tabItem.setText(label);

        if (imageId != 0) {
            final Drawable drawable = getContext().getDrawable(imageId);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                tabItem.setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }

        final var lbp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tabItem, lbp);

        final var pos = getChildCount() - 1;

        if (!TextUtils.isEmpty(label)) {
            TooltipCompat.setTooltipText(tabItem, label);
        }

        tabItem.setOnClickListener(new ButtonClickListener(pos, 2, this));
        tabItem.setOnLongClickListener(new LongClickHandler(this, pos, 1));

        // Runs before any layout, so selectTab only marks pendingScroll and onLayout does the
        // placing.
        if (autoSelectFirstTab && getChildCount() == 1) {
            selectTab(0, false);
        }
    }

    /**
     * Needs at least one child and a valid index. Example: first tab centre 200, tab 2 centre 390,
     * result 190, which is the scroll that puts tab 2 under the viewport centre.
     */
    public final int getTabOffset(final int tabIndex) {
        final var firstTab = getChildAt(0);
        final var currentTab = getChildAt(tabIndex);
        final var firstTabCenter = (firstTab.getLeft() + firstTab.getRight()) / 2;
        final var currentTabCenter = (currentTab.getLeft() + currentTab.getRight()) / 2;
        return currentTabCenter - firstTabCenter;
    }

    /**
     * Each Scroller step goes through scrollBy and the clamped scrollTo, so onScrollChanged
     * updates the selection as the fling moves. When no fling is left and no drag is active, the
     * final selection is reported.
     */
    @Override
    public final void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final var oldX = getScrollX();
            final var oldY = getScrollY();
            final var newX = scroller.getCurrX();
            final var newY = scroller.getCurrY();
            final var deltaX = newX - oldX;
            final var deltaY = newY - oldY;
            if ((deltaX != 0) || (oldY != newY)) {
                scrollBy(deltaX, deltaY);
            }
            postInvalidateOnAnimation();
        } else if (!dragging) {
            notifySelectionChanged();
        }
    }

    /**
     * Picks the tab whose centre is closest to the viewport centre for a given scroll. Example:
     * width 400 and tab centres 200, 290 and 390; at scrollX 100 the distances are 100, 10 and 90,
     * so tab 1 wins. On a tie the earlier tab is kept, and with no children the result is 0.
     */
    public final int getNearestTab(final int scrollX) {
        int nearestTab = 0;
        // Largest float, so the first tab always replaces it.
        var minDistance = 3.4028235E38F;
        final var origin = (float) getWidth() / 2.0F;
        for (var i = 0; i < getChildCount(); i++) {
            final var child = getChildAt(i);
            var pivot = (child.getLeft() + child.getRight()) / 2.0F;
            final var distance = Math.abs(pivot - scrollX - origin);
            if (distance < minDistance) {
                minDistance = distance;
                nearestTab = i;
            }
        }
        return nearestTab;
    }

    public final RectF indicatorRectFor(final View view) {
        final var top = (float) view.getTop();
        final var bottom = (float) view.getBottom();
        final var centerY = (top + bottom) / 2.0F;

        var indicatorHeight = this.indicatorHeight;

        final var left = (float) view.getLeft();
        final var right = (float) view.getRight();
        final var top2 = centerY - indicatorHeight / 2.0F;
        final var bottom2 = centerY + indicatorHeight / 2.0F;
        return new RectF(left, top2, right, bottom2);
    }

    /**
     * Reports only a real selection (not -1) that differs from the last one reported. The -2 start
     * value means the first valid selection is always reported.
     */
    public final void notifySelectionChanged() {
        if ((selectedIndex != -1) && (selectedIndex != notifiedIndex)) {
            if (callback != null)
                callback.onTabSelected(selectedIndex);
            notifiedIndex = selectedIndex;
        }
    }

    /**
     * Only reacts when the lifted pointer is the one being tracked. It then switches to the other
     * of the first two pointers, takes its x as the new reference, and clears the velocity history
     * so the fling speed does not mix the two fingers.
     */
    public final void handlePointerUp(final MotionEvent ev) {
        final var pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final var pointerId = ev.getPointerId(pointerIndex);
        if (pointerId != activePointerId) return;

        final var index = (pointerIndex == 0 ? 1 : 0);
        lastTouchX = (int) ev.getX(index);
        activePointerId = ev.getPointerId(index);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Without smoothing, it jumps through the clamped scrollTo and snaps the indicator. With
     * smoothing, it animates scrollX for 300 ms to the clamped target while the indicator animates
     * too. While that scroll animator runs, onScrollChanged and onLayout leave the selection and
     * indicator alone, so passing tabs are not picked up along the way.
     */
    public final void scrollToTab(final int index, final boolean smoothScroll) {
        if (index < 0) return;
        final var newScrollX = getTabOffset(index);
        if (!smoothScroll) {
            scrollTo(newScrollX, 0);
            moveIndicator(getChildAt(index), false);
        } else {
            final var clampedX = MathUtils.clamp(newScrollX, 0, getMaxScroll());
            if (getChildCount() == 0) return;
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }
            scrollAnimator = ValueAnimator.ofInt(getScrollX(), clampedX);
            scrollAnimator.setInterpolator(new FastOutSlowInInterpolator());
            scrollAnimator.setDuration(300L);
            scrollAnimator.addListener(new SnappingTabAnimatorListener(this, 1));
            scrollAnimator.addUpdateListener(new SnappingTabUpdateListener(this, 1));
            scrollAnimator.start();
            moveIndicator(getChildAt(index), true);
        }
    }

    public final void selectTabAt(final int index, final boolean smoothScroll) {
        selectTab(index, smoothScroll);
    }

    /**
     * Unlike ScrollingTabView there is no force flag, so choosing the current index does nothing
     * and returns false.
     */
    public final boolean selectTab(final int index, final boolean smoothScroll) {
        if ((index < 0) || (index >= getChildCount()) || (index == selectedIndex))
            return false;
        selectedIndex = index;

        // Before the first layout the tabs have no positions, so getTabOffset would be
        // meaningless; the scroll is deferred to onLayout.
        if (ViewCompat.isLaidOut(this)) {
            scrollToTab(index, smoothScroll);
        } else {
            pendingScroll = true;
        }

        invalidate();

        notifySelectionChanged();

        return true;
    }

    /**
     * Same rules as in ScrollingTabView: no move for null or the current tab; a jump when nothing
     * was selected or animate is false; otherwise a 500 ms tween from the previous tab's rectangle
     * that cancels any running one.
     */
    public final boolean moveIndicator(final View view, final boolean animate) {
        if ((view == null) || (view == selectedView)) return false;
        final var targetIndicator = indicatorRectFor(view);
        if ((selectedView == null) || (!animate)) {
            indicatorRect = new RectF(targetIndicator);
            invalidate();
        } else {
            final var oldIndicator = indicatorRectFor(selectedView);
            if (indicatorAnimator != null) {
                indicatorAnimator.cancel();
            }
            indicatorAnimator = ValueAnimator.ofObject(new RectFEvaluator(), oldIndicator, targetIndicator);
            indicatorAnimator.setDuration(500L);
            indicatorAnimator.setInterpolator(interpolator);
            indicatorAnimator.addUpdateListener(new SnappingTabUpdateListener(this, 0));
            indicatorAnimator.addListener(new SnappingTabAnimatorListener(this, 0));
            indicatorAnimator.start();
        }
        selectedView = view;
        return true;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in onDraw, which comes before the children, so it appears behind the tabs.
        if ((selectedIndex >= 0) && (indicatorRect != null)) {
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        }
    }

    /**
     * Takes the gesture away from the tab views once a horizontal move passes touchSlop, or at
     * once when a touch lands mid-fling, so that touch stops the fling instead of clicking a tab.
     * It returns dragging, so onTouchEvent gets the rest of the stream only after that point.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        final var action = ev.getActionMasked();
        // A drag already taken over stays with this view without checking again.
        if ((action == MotionEvent.ACTION_MOVE) && (dragging)) {
            return true;
        }
        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN -> {
                lastTouchX = ((int) ev.getX());
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                // A touch during a running fling counts as a drag at once.
                dragging = (!scroller.isFinished());
            }
            case MotionEvent.ACTION_MOVE -> {
                if (activePointerId == -1) break;
                final var activeIndex = ev.findPointerIndex(activePointerId);
                if (activeIndex == -1) break;
                final var x = (int) ev.getX(activeIndex);
                final var deltaX = Math.abs(x - lastTouchX);
                if (deltaX > touchSlop) {
                    dragging = true;
                    lastTouchX = x;
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(ev);
                    final var parent = getParent();
                    // Stops scrolling ancestors from taking the gesture once this view owns the
                    // horizontal drag.
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            case MotionEvent.ACTION_POINTER_DOWN -> {
                final var index = ev.getActionIndex();
                lastTouchX = (int) ev.getX(index);
                activePointerId = ev.getPointerId(index);
            }
            case MotionEvent.ACTION_POINTER_UP -> {
                handlePointerUp(ev);
                final var oldPointerIndex = ev.findPointerIndex(activePointerId);
                // Reads x again for whichever pointer is now active, since handlePointerUp may
                // have switched it.
                lastTouchX = ((int) ev.getX(oldPointerIndex));
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false;
                activePointerId = -1;
            }
        }
        return dragging;
    }

    /**
     * Places children left to right with no gaps, each centred vertically, and the first placed so
     * its centre is at the view's centre: width 400 and a 100-wide first tab give it left 150.
     * Every later tab starts where the previous one ended.
     */
    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final var height = b - t;
        final var width = r - l;

        var nextChildLeft = 0;
        for (var i = 0; i < getChildCount(); i++) {
            final var child = getChildAt(i);
            final var childWidth = child.getMeasuredWidth();
            final var childHeight = child.getMeasuredHeight();

            if (i == 0) {
                nextChildLeft = (width - childWidth) / 2;
            }

            final var marginY = (height / 2) - (childHeight / 2);

            final var topLeftX = nextChildLeft;
            final var topLeftY = marginY;
            final var bottomRightX = topLeftX + childWidth;
            final var bottomRightY = (height / 2) + (childHeight / 2);
            child.layout(topLeftX, topLeftY, bottomRightX, bottomRightY);
            nextChildLeft += childWidth;
        }

        // A deferred selection is placed here once positions exist. The indicator is set first, so
        // scrollToTab's own moveIndicator call is skipped for the same view. Returning skips the
        // refresh below.
        if ((pendingScroll) && (getChildCount() > 0) && (selectedIndex >= 0)) {
            pendingScroll = false;
            moveIndicator(getChildAt(selectedIndex), false);
            scrollToTab(selectedIndex, false);
            return;
        }

        // After a real layout change the indicator follows the selected tab's new bounds, except
        // while a programmatic scroll is animating.
        if ((selectedView != null) && (changed) &&
                ((scrollAnimator == null) || (!scrollAnimator.isRunning()))) {
            indicatorRect.set(indicatorRectFor(selectedView));
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final var oldStateHorizontal = View.MeasureSpec.getMode(widthMeasureSpec);
        var oldSizeHorizontal = View.MeasureSpec.getSize(widthMeasureSpec);

        final var oldStateVertical = View.MeasureSpec.getMode(heightMeasureSpec);
        var oldSizeVertical = View.MeasureSpec.getSize(heightMeasureSpec);

        // Starts from the available width, so adding the tab widths minus half of the first and
        // last tab leaves contentWidth - width equal to the span between the outer tab centres.
        // Example: width 400 and tabs 100, 80 and 120 give 400 + 300 - 50 - 60 = 590, a range of
        // 190.
        contentWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        var timesNum = 0;
        var maxChildHeight = 0;
        var measuredStateVertically = 0;
        for (var i = 0; i < getChildCount(); i++) {
            final var child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());

            var childWidth = child.getMeasuredWidth();
            timesNum = Math.max(timesNum, child.getMeasuredHeight());
            contentWidth += childWidth;

            // The first and last tabs only add half their width so they can be centred.
            if (i == 0 || i == getChildCount() - 1) {
                contentWidth -= getChildCount() == 1 ? childWidth : childWidth / 2;
            }

            measuredStateVertically = View.combineMeasuredStates(measuredStateVertically, child.getMeasuredState());
        }

        // Under AT_MOST, contentWidth is never smaller than the available size, so the view takes
        // the full available width. Without a constraint it takes contentWidth, which leaves a
        // scroll range of 0.
        if (oldStateHorizontal != MeasureSpec.EXACTLY) {
            final var desired = contentWidth;
            switch (oldStateHorizontal) {
                case MeasureSpec.AT_MOST -> oldSizeHorizontal = Math.min(desired, oldSizeHorizontal);

                default -> oldSizeHorizontal = desired;
            }
        }

        // Height is the tallest child unless the parent fixes it.
        if (oldStateVertical != MeasureSpec.EXACTLY) {
            int desired = timesNum;
            switch (oldStateVertical) {
                case MeasureSpec.AT_MOST -> oldSizeVertical = Math.min(desired, oldSizeVertical);

                default -> oldSizeVertical = desired;
            }
        }

        setMeasuredDimension(oldSizeHorizontal, oldSizeVertical);
    }

    /**
     * Any scroll outside the scroll animator, from a drag, a fling or a direct scrollTo, moves the
     * selection to the nearest tab. It gives haptic feedback when the indicator actually moves.
     * The callback is not called here.
     */
    @Override
    public final void onScrollChanged(final int scrollX, final int scrollY,
                                      final int oldScrollX, final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if ((selectedIndex >= 0) && ((scrollAnimator == null) || (!scrollAnimator.isRunning()))) {
            final var newTab = getNearestTab(getScrollX());
            if (newTab != selectedIndex) {
                selectedIndex = newTab;
                if (moveIndicator(getChildAt(newTab), true))

                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        }
    }

    /**
     * Always returns true, except for a down event with no tabs, so the view keeps receiving the
     * gesture it started.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final var action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN -> {
                if (getChildCount() == 0) return false;
                // A touch during a fling stops it and keeps ancestors from taking the gesture.
                if (!scroller.isFinished()) {
                    final var parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = (int) ev.getX();
                activePointerId = ev.getPointerId(0);
            }
            case MotionEvent.ACTION_MOVE -> {
                final var activeIndex = ev.findPointerIndex(activePointerId);

                if (activeIndex == -1) break;
                final var x = (int) ev.getX(activeIndex);

                // Positive when the finger moves left, which scrolls the content toward larger x.
                var oldScrollX = lastTouchX - x;

                if ((!dragging) && (Math.abs(oldScrollX) > touchSlop)) {
                    final var parent = getParent();
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    // Removes the slop from the first step so the content does not jump when the
                    // drag starts; slop 8 and a 20 px move scroll by 12.
                    oldScrollX = (oldScrollX > 0) ? (oldScrollX - touchSlop) : (oldScrollX + touchSlop);
                }
                if (dragging) {
                    lastTouchX = x;
                    // scrollBy goes through the clamped scrollTo, which triggers onScrollChanged
                    // and so the live selection.
                    scrollBy(oldScrollX, 0);
                }
            }

            case MotionEvent.ACTION_POINTER_UP -> handlePointerUp(ev);

            case MotionEvent.ACTION_UP -> {
                if (dragging) {
                    var velocityTracker = this.velocityTracker;
                    // Velocity in pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final var velocityX = ((int) velocityTracker.getXVelocity(activePointerId));
                    if (getChildCount() > 0) {
                        if (Math.abs(velocityX) > minFlingVelocity) {
                            // A rightward finger speed means scrolling toward smaller x, so the
                            // sign is flipped.
                            final var oldX = -velocityX;
                            if (getChildCount() > 0) {
                                final var width = contentWidth - getWidth();
                                scroller.fling(getScrollX(), getScrollY(), oldX, 0,
                                        0, width, 0, 0);

                                // Snap the fling's end position onto the nearest tab.
                                final var left = scroller.getFinalX();
                                final var newEffectiveCenter = getTabOffset(getNearestTab(left));
                                // The remaining fling now eases onto that tab's offset, and
                                // computeScroll reports the selection when it ends.
                                scroller.setFinalX(newEffectiveCenter);
                                postInvalidateOnAnimation();
                            }
                        } else {
                            // A slow release reports the tab that onScrollChanged picked last,
                            // then animates it back to the exact centre.
                            notifySelectionChanged();
                            scrollToTab(selectedIndex, true);
                        }
                    }
                    activePointerId = -1;
                    dragging = false;

                    // Recycled here and obtained again by the next event.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
            }
            case MotionEvent.ACTION_CANCEL -> {
                // Cancel only clears the drag state; there is no snap and no notification.
                if ((dragging) && (getChildCount() > 0)) {
                    activePointerId = -1;
                    dragging = false;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
            }

            default -> {
            }
        }
        return true;
    }

    /**
     * Every scroll path, including scrollBy and the Scroller steps in computeScroll, ends here, so
     * scrollX stays within 0..contentWidth - getWidth().
     */
    @Override
    public final void scrollTo(final int x, final int y) {
        final var clampedX = MathUtils.clamp(x, 0, contentWidth - getWidth());
        super.scrollTo(clampedX, y);
    }

    public void setAutoSelectFirstTab(final boolean autoSelectFirstTab) {
        this.autoSelectFirstTab = autoSelectFirstTab;
    }

    public void setCallback(final SnappingTabCallback callback) {
        this.callback = callback;
    }

    public void setLongClickListener(final SnappingTabLongClickListener longClickListener) {
    }
}

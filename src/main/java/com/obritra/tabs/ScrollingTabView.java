/*
 * A horizontally scrolling strip of tabs with a filled rounded rectangle drawn behind the selected
 * one. addTab inflates each tab into an inner TabStripLayout. selectTab records the index, tells
 * the callback whenever the index differs from the last one reported, and either scrolls now or
 * sets scrollPending while ready is false. scrollToTab centres a tab that is not fully visible and
 * hands it to moveIndicator, which either snaps or animates the rectangle that onDraw paints.
 */
package com.obritra.tabs;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import com.google.android.material.motion.MotionUtils;
import com.obritra.platform.AndroidUtils;

import java.util.HashMap;

import org.picquantmedia.grafika.R;

import unnamed.AnimatorEndListener;
import unnamed.AnimatorUpdateHandler;
import unnamed.ButtonClickListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.LongClickHandler;
import unnamed.RectFEvaluator;
import unnamed.ScrollingTabCallback;
import unnamed.ScrollingTabLongClickListener;
import unnamed.TabStripLayout;

public class ScrollingTabView extends HorizontalScrollView {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public final LayoutInflater inflater;
    public final TabStripLayout mTabLayout;
    public final Paint mSelectionPaint;
    /**
     * Height of the indicator rectangle, not of the strip; indicatorRectFor centres a rectangle
     * this tall on each tab.
     */
    public final float mTabStripHeight;
    /**
     * Corner radius used for both axes when onDraw rounds the indicator.
     */
    public final float mSnappingRadius;
    public final TimeInterpolator mMotionInterpolator;
    /**
     * addTab clears ready each time; while it is false, selectTab sets scrollPending instead of
     * scrolling.
     */
    public boolean centerItems, scrollPending, ready, autoSelectFirstTab;
    public ScrollingTabCallback callback;
    public int notifiedIndex, selectedIndex;
    /**
     * Indicator rectangle in content coordinates; null until moveIndicator first places it, and
     * onDraw skips drawing while it is null.
     */
    public RectF mSelectedTabView;
    public ValueAnimator mIndicatorAnimator;
    /**
     * Tab the indicator last moved to; moveIndicator compares against it to skip repeat moves and
     * to find the animation's start rectangle.
     */
    public View selectedView;

    public ScrollingTabView(final Context context) {
        this(context, null);
    }

    public ScrollingTabView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingTabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScrollingTabView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Stretches the strip to the viewport width when the tabs together are narrower than it.
        setFillViewport(true);

        mTabLayout = new TabStripLayout(this, context);
        // WRAP_CONTENT width lets the strip grow past the viewport so it can scroll; MATCH_PARENT
        // height fills the view.
        addView(mTabLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        new HashMap<>();

        inflater = LayoutInflater.from(context);

        final var selectionColor =
                AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSecondaryContainer);

        mSelectionPaint = new Paint();
        mSelectionPaint.setAntiAlias(true);
        mSelectionPaint.setStyle(Paint.Style.FILL);
        mSelectionPaint.setColor(selectionColor);

        final var resources = context.getResources();
        mSnappingRadius = AndroidUtils.dimensionToPixels(resources, 20.0F);
        mTabStripHeight = AndroidUtils.dimensionToPixels(resources, 36.0F);

        // The two start values differ, so the first valid selection always passes the
        // selectedIndex != notifiedIndex check and reaches the callback.
        selectedIndex = -1;
        notifiedIndex = -2;

        // Uses the theme's emphasized easing, falling back to FastOutSlowIn when the attribute is
        // not set.
        mMotionInterpolator = MotionUtils.resolveThemeInterpolator(context,
                R.attr.motionEasingEmphasizedInterpolator, new FastOutSlowInInterpolator());

        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Without this a ViewGroup skips onDraw, and the indicator would never be painted.
        setWillNotDraw(false);

        autoSelectFirstTab = true;
    }

    /**
     * itemIndex is passed to getDrawable as a drawable resource id; 0 means the tab gets no icon.
     */
    public final void addTab(final int itemIndex, final String label) {
        ready = false;

        final ViewGroup parent = mTabLayout;
        final TextView tabItem = (TextView) inflater.
                inflate(R.layout.item_snapping_tab2, parent, false);
        tabItem.setText(label);

        if (itemIndex != 0) {
            final Drawable drawable = getContext().getDrawable(itemIndex);
            if (drawable != null) {
                // setCompoundDrawablesRelative uses the drawable's own bounds, so they must be set
                // first or the icon has no size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                tabItem.setCompoundDrawablesRelative(drawable, null, null, null);
            }
        }

        final var lbp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(tabItem, lbp);

        // Index of the tab just added, given to its click and long-click listeners.
        final var pos = parent.getChildCount() - 1;

        if (!TextUtils.isEmpty(label)) {
            TooltipCompat.setTooltipText(tabItem, label);
        }

        tabItem.setOnClickListener(new ButtonClickListener(pos, 1, this));
        tabItem.setOnLongClickListener(new LongClickHandler(this, pos, 0));

        // Only the very first tab is auto-selected, without smooth scroll and without force.
        if (autoSelectFirstTab && parent.getChildCount() == 1) {
            selectTab(0, false, false);
        }
    }

    /**
     * Spans the tab's full width and a fixed height centred vertically on it; a tab from top 10 to
     * bottom 50 with height 36 gives top 12 and bottom 48.
     */
    public final RectF indicatorRectFor(final View view) {
        final var top = (float) view.getTop();
        final var bottom = (float) view.getBottom();
        final var centerY = (top + bottom) / 2.0F;

        var indicatorHeight = mTabStripHeight;

        final var left = (float) view.getLeft();
        final var right = (float) view.getRight();
        final var top2 = centerY - indicatorHeight / 2.0F;
        final var bottom2 = centerY + indicatorHeight / 2.0F;
        return new RectF(left, top2, right, bottom2);
    }

    public final void scrollToTab(final int index, final boolean smoothScroll) {
        if (index < 0) return;

        final var parent = mTabLayout;
        final var nextTab = parent.getChildAt(index);

        final var scrollAmount = getScrollX();

        final var nextLeft = nextTab.getLeft() - scrollAmount;
        final var nextRight = nextTab.getRight() - scrollAmount;

        final var parentWidth = getWidth();

        // Only scroll when the tab is not fully visible; then centre it.
        final var toScroll = ((nextRight <= parentWidth) && (nextLeft >= 0) ?
                0 : (nextLeft + nextRight) / 2 - parentWidth / 2);

        // Example: with width 400 and the tab at 500..600 in viewport coordinates, toScroll is 550
        // - 200 = 350, which puts the tab's centre at the viewport's centre.
        if (toScroll != 0) {
            if (smoothScroll) {
                if (parent.getChildCount() == 0) return;
                smoothScrollBy(toScroll, 0);
            } else {
                scrollBy(toScroll, 0);
            }
        }

        // The indicator is moved even when the tab was already visible and no scroll happened.
        moveIndicator(parent.getChildAt(index), smoothScroll);
    }

    /**
     * Returns false for an out-of-range index or for the current one unless force is set. A forced
     * re-selection reruns the scroll and indicator move, but the callback stays silent because
     * notifiedIndex already matches.
     */
    public final boolean selectTab(final int index, final boolean smoothScroll, final boolean force) {
        if ((index < 0) || (index >= mTabLayout.getChildCount()) ||
                ((index == selectedIndex) && !force))
            return false;

        selectedIndex = index;

        if (ready) {
            scrollToTab(index, smoothScroll);
        } else {
            scrollPending = true;
        }

        invalidate();

        if ((selectedIndex != -1) && (selectedIndex != notifiedIndex)) {
            if (callback != null) {
                callback.onTabSelected(selectedIndex);
            }
            notifiedIndex = selectedIndex;
        }

        return true;
    }

    /**
     * Returns false for null or for the tab already marked. The rectangle jumps when nothing was
     * selected before or animate is false; otherwise any running animator is cancelled and a new
     * one tweens from the previous tab's rectangle to the target's over 500 ms with the theme
     * interpolator.
     */
    public final boolean moveIndicator(final View target, final boolean animate) {
        if ((target == null) || (target == selectedView)) return false;
        final var targetIndicator = indicatorRectFor(target);

        if (selectedView == null || !animate) {
            mSelectedTabView = new RectF(targetIndicator);
            invalidate();
        } else {
            final var oldIndicator = indicatorRectFor(selectedView);
            if (mIndicatorAnimator != null) {
                mIndicatorAnimator.cancel();
            }
            mIndicatorAnimator = ValueAnimator.ofObject(new RectFEvaluator(),
                    oldIndicator, targetIndicator);
            mIndicatorAnimator.setDuration(500L);
            mIndicatorAnimator.setInterpolator(mMotionInterpolator);
            mIndicatorAnimator.addUpdateListener(new AnimatorUpdateHandler(3, this));
            mIndicatorAnimator.addListener(new AnimatorEndListener(11, this));
            mIndicatorAnimator.start();
        }

        selectedView = target;
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // ViewGroup runs onDraw before drawing its children, so the indicator sits behind the tab
        // views.
        if ((selectedIndex >= 0) && (mSelectedTabView != null)) {
            canvas.drawRoundRect(mSelectedTabView, mSnappingRadius, mSnappingRadius, mSelectionPaint);
        }
    }

    public void setAutoSelectFirstTab(final boolean autoSelectFirstTab) {
        this.autoSelectFirstTab = autoSelectFirstTab;
    }

    public void setCallback(final ScrollingTabCallback callback) {
        this.callback = callback;
    }

    public void setCenterItems(final boolean centerItems) {
        this.centerItems = centerItems;
    }

    public void setLongClickListener(final ScrollingTabLongClickListener longClickListener) {
    }
}

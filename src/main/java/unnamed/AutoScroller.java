/*
 * Drives edge auto-scrolling of a ListView from touch events. Each down or move event turns the
 * touch position into a signed target velocity per axis. When the list can still move that way, a
 * runnable is either posted after the tap timeout or run at once. The constructor fills the
 * per-axis tuning arrays in density-scaled pixels per millisecond, and computeTargetVelocity reads
 * them through computeDistance and the accelerate interpolator. Up and cancel events go to
 * doScroll, which updates the shared ScrollRamp. The listener never consumes an event, so the view
 * still handles each one itself.
 */
package unnamed;

import android.widget.ListView;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

public final class AutoScroller implements View.OnTouchListener {
    /**
     * Read once when the class loads and copied into mDelay, the wait before the first scroll step
     * of a gesture is posted.
     */
    public static final int tapTimeout;

    static {
        tapTimeout = ViewConfiguration.getTapTimeout();
    }

    public final AccelerateInterpolator mInterpolator;
    public final ListView mListView;
    /**
     * The per-axis arrays use index 0 for x and 1 for y, matching the direction argument onTouch
     * passes to computeTargetVelocity.
     */
    public final float[] mMaxSpeed;
    public final float[] mMinSpeed;
    public final float[] mMaxVelocity;
    /**
     * Multiplied by the list's size to turn the edge strength into pixels per millisecond before
     * mMinSpeed and mMaxSpeed clamp it.
     */
    public final float[] mRampUp;
    public final ListView mScrollable;
    public boolean mPosted;
    public final int mDelay;
    public boolean mEnabled;
    /**
     * Fraction of the touched view's size that forms the edge zone on each side; 0.2 of a 1000 px
     * tall view gives a 200 px zone, capped by mMaxVelocity.
     */
    public final float[] mRelativeVelocity;
    public TaskRunnable mRunnable;
    public final int mEdgeMode;
    public boolean mDown;
    public boolean mEdgeScrolling;
    /**
     * Stays true from the first start in a gesture until the next down event, so later starts in
     * the same gesture run the runnable without the delay.
     */
    public boolean mRunnableScheduled;
    public final ScrollRamp mScrollState;

    public AutoScroller(ListView listView) {
        {
            ScrollRamp scrollRamp = new ScrollRamp();
            scrollRamp.startTime = Long.MIN_VALUE;
            scrollRamp.stopTime = -1;
            scrollRamp.lastFrameTime = 0;
            this.mScrollState = scrollRamp;
        }
        this.mInterpolator = new AccelerateInterpolator();
        this.mRelativeVelocity = new float[]{0.0f, 0.0f};
        this.mMaxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.mRampUp = new float[]{0.0f, 0.0f};
        this.mMinSpeed = new float[]{0.0f, 0.0f};
        this.mMaxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};

        this.mListView = listView;
        float density;
        float f3;
        density = Resources.getSystem().getDisplayMetrics().density;
        // The density-scaled speed is rounded to whole pixels and then expressed per millisecond:
        // at density 2.0, 1575 × 2 + 0.5 = 3150.5 truncates to 3150, so the cap is 3.15 px/ms.
        f3 = (int) (1575.0f * density + 0.5f);
        this.mMaxSpeed[0] = (f3 / 1000.0f);
        this.mMaxSpeed[1] = (f3 / 1000.0f);
        // The floor uses the same rounding: at density 2.0, 315 × 2 + 0.5 truncates to 630, giving
        // 0.63 px/ms.
        float f5 = (int) (density * 315.0f + 0.5f);
        this.mMinSpeed[0] = (f5 / 1000.0f);
        this.mMinSpeed[1] = (f5 / 1000.0f);
        // Mode 1 lets computeDistance keep full strength for a touch past the edge while edge
        // scrolling is active.
        this.mEdgeMode = 1;
        this.mMaxVelocity[0] = Float.MAX_VALUE;
        this.mMaxVelocity[1] = Float.MAX_VALUE;
        this.mRelativeVelocity[0] = 0.2f;
        this.mRelativeVelocity[1] = 0.2f;
        this.mRampUp[0] = 0.001f;
        this.mRampUp[1] = 0.001f;
        this.mDelay = tapTimeout;
        this.mScrollState.rampUpDuration = 500;
        this.mScrollState.rampDownDuration = 500;
        this.mScrollable = listView;
    }

    /**
     * Checks max before min; a NaN value fails both comparisons and is returned unchanged.
     */
    public static float clamp(float value, float min, float max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    /**
     * The edge zone is the relative size times srcSize. Strength is taken at the near edge
     * (coordinate) and the far edge (srcSize minus coordinate), and their difference is squared by
     * the accelerate interpolator with the sign kept. The result is scaled by mRampUp times
     * dstSize and clamped in magnitude to the speed range. Example: height 1000 and y 950 give a
     * 200 px zone, near strength 0 and far strength 0.75. Squaring gives 0.5625, which scales by
     * 1.0 and is then raised to the 0.63 floor, so the result is +0.63.
     */
    public final float computeTargetVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        float relativeVel = this.mRelativeVelocity[direction];
        float maxVelValue = this.mMaxVelocity[direction];

        float f2 = relativeVel * srcSize;
        float f4 = 0.0f;

        f2 = clamp(f2, 0.0f, maxVelValue);

        float distStart = computeDistance(coordinate, f2);
        float distEnd = computeDistance(srcSize - coordinate, f2);
        float distDiff = distEnd - distStart;

        float interpolatedValue;
        if (distDiff < 0.0f) {
            float interpResult = this.mInterpolator.getInterpolation(-distDiff);
            interpolatedValue = -interpResult;
            f4 = clamp(interpolatedValue, -1.0f, 1.0f);
        } else if (distDiff > 0.0f) {
            float interpResult = this.mInterpolator.getInterpolation(distDiff);
            interpolatedValue = interpResult;
            f4 = clamp(interpolatedValue, -1.0f, 1.0f);
        }

        // Zero when the touch is outside both zones or equally deep in both, so any non-zero
        // result has at least mMinSpeed magnitude.
        if (f4 == 0.0f) {
            return 0.0f;
        }

        float rampUp = this.mRampUp[direction];
        float minSpeed = this.mMinSpeed[direction];
        float maxSpeed = this.mMaxSpeed[direction];

        float rampedUp = rampUp * dstSize;

        if (f4 > 0.0f) {
            float result = clamp(f4 * rampedUp, minSpeed, maxSpeed);
            return result;
        }

        float negInterp = -f4;
        float clampedNeg = clamp(negInterp * rampedUp, minSpeed, maxSpeed);
        return -clampedNeg;
    }

    /**
     * Returns a 0 to 1 strength for how deep distance lies inside a zone of size edgeSize. In
     * modes 0 and 1 it falls linearly toward the zone's inner side: 50 into a 200 zone gives 1 −
     * 0.25 = 0.75. In mode 2 only negative distances count.
     */
    public final float computeDistance(float distance, float edgeSize) {
        // A zero-size zone gives no strength, which also keeps the divisions below away from a
        // zero divisor.
        if (edgeSize == 0.0f) {
            return 0.0f;
        }

        int edgeMode = this.mEdgeMode;
        switch (edgeMode) {
            case 0:
            case 1:
                if (distance < edgeSize) {
                    if (distance >= 0.0f) {
                        return 1.0f - distance / edgeSize;
                    }
                    // Already scrolling past the edge keeps full speed
                    if (this.mEdgeScrolling && edgeMode == 1) {
                        return 1.0f;
                    }
                }
                break;
            case 2:
                if (distance < 0.0f) {
                    return distance / (-edgeSize);
                }
                break;
        }

        return 0.0f;
    }

    /**
     * When mPosted is clear, the time since the ramp's start is clamped to the ramp-down duration.
     * For example, 300 ms stays 300, and 800 ms becomes 500. The current ramp value and time are
     * stored as the stop point. When mPosted is set, only edge scrolling is cleared.
     */
    public final void doScroll() {
        if (!(this.mPosted)) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            ScrollRamp scrollState = this.mScrollState;
            int elapsed = (int) (currentTime - scrollState.startTime);
            int clampedElapsed = elapsed;
            int maxDuration = scrollState.rampDownDuration;
            if (clampedElapsed > maxDuration) {
                clampedElapsed = maxDuration;
            } else if (clampedElapsed < 0) {
                clampedElapsed = 0;
            }

            scrollState.effectiveRampDown = clampedElapsed;
            scrollState.stopValue = scrollState.getValueAt(currentTime);
            scrollState.stopTime = currentTime;
        } else {
            this.mEdgeScrolling = false;
        }
    }

    public final boolean canScrollFurther() {
        ScrollRamp scrollState = this.mScrollState;
        float dy = scrollState.targetVelocityY;
        // Sign of the vertical target velocity; for 0 the division gives NaN, which the int cast
        // turns into 0, so the method returns false.
        int direction = (int) (dy / Math.abs(dy));
        if (!(direction != 0)) {
            return false;
        }

        ListView listView = this.mScrollable;
        int count = listView.getCount();
        // An empty list can never scroll.
        if (!(count != 0)) {
            return false;
        }

        int childCount = listView.getChildCount();
        int firstPos = listView.getFirstVisiblePosition();

        // Moving down is possible while items remain after the visible children, or while the last
        // child's bottom lies below the list's height.
        if (direction > 0) {
            int lastVisiblePos = firstPos + childCount;
            if (lastVisiblePos >= count) {
                View lastChild = listView.getChildAt(childCount - 1);
                int bottom = lastChild.getBottom();
                return bottom > listView.getHeight();
            } else {
                return true;
            }
        } else if (direction < 0) {
            if (firstPos > 0) {
                return true;
            }
            // At the first position, moving up is possible only while the first child's top sits
            // above the list's top edge.
            View firstChild = listView.getChildAt(0);
            int top = firstChild.getTop();
            return top < 0;
        }

        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!(this.mEnabled)) return false;

        switch (event.getActionMasked()) {
            // A down event clears the scheduling flag, then falls through to the move handling.
            case 0:
                this.mDown = true;
                this.mRunnableScheduled = false;
                // fall-through
            case 2: {
                // Horizontal zones are measured on the touched view, while the speed is scaled by
                // the list's width.
                float scrollX = computeTargetVelocity(0, event.getX(), view.getWidth(), this.mListView.getWidth());
                float scrollY = computeTargetVelocity(1, event.getY(), view.getHeight(), this.mListView.getHeight());

                ScrollRamp scrollState = this.mScrollState;
                scrollState.targetVelocityX = scrollX;
                scrollState.targetVelocityY = scrollY;

                // Only the vertical direction decides whether to start, and a start happens only
                // when edge scrolling is not already on; the runnable is created once and reused.
                if (!(this.mEdgeScrolling) && canScrollFurther()) {
                    if (this.mRunnable == null) {
                        this.mRunnable = new TaskRunnable(2, this);
                    }

                    this.mEdgeScrolling = true;
                    this.mPosted = true;

                    // The first start in a gesture waits mDelay on the list's animation timeline;
                    // once mRunnableScheduled is set, later starts run immediately.
                    if (this.mRunnableScheduled || this.mDelay <= 0) {
                        this.mRunnable.run();
                    } else {
                        View listView = this.mListView;
                        Runnable runnable = this.mRunnable;
                        int delay = this.mDelay;
                        listView.postOnAnimationDelayed(runnable, delay);
                    }
                    this.mRunnableScheduled = true;
                }
                break;
            }
            case 1: // On ACTION_UP
            case 3: // On ACTION_CANCEL
                doScroll();
                break;
            default:
                break;
        }

        // Returning false leaves every event to the view's own handling.
        return false;
    }
}

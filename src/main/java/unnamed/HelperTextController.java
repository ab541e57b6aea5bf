/*
 * Manages the helper-text and error captions under a TextInputLayout. Caption views go into a
 * horizontal row that is built on first use. Caption states follow getCaptionView: 0 none, 1
 * helper, 2 error. setCaptionState either switches states at once or plays one AnimatorSet built
 * by createVisibilityAnimators, hands both views to HelperTextAnimatorListener, and then calls
 * back into the layout. currentState holds what is showing and pendingState what should show next;
 * updateErrorVisibility recomputes pendingState and cancels any running animation before
 * switching.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

public final class HelperTextController {

    public CharSequence errorText;

    public CharSequence helperText;

    public BaseTextView errorView;

    public BaseTextView helperTextView;

    public ColorStateList errorTextColor;

    public ColorStateList helperTextColor;

    public FrameLayout captionFrame;

    /**
     * Motion timings are read from theme attributes in the constructor, falling back to 217 or
     * 167. inDurationShort drives the slide-in, inDurationMedium the fade-in, and outDurationShort
     * both the fade-out and the start delay of an incoming caption.
     */
    public final int inDurationShort;
    public final int inDurationMedium;
    public final int outDurationShort;
    public final TimeInterpolator inInterpolator;
    public final TimeInterpolator emphasizedDecelerate;
    public final TimeInterpolator linearInterpolator;
    public final Context context;
    public final TextInputLayout textInputLayout;

    /**
     * Pixel distance an incoming caption slides from: it starts at minus this value and ends at 0.
     */
    public final float captionTranslationY;
    public LinearLayout helperTextLayout;
    /**
     * Number of caption views currently added; when removeCaptionView brings it to 0, the row is
     * hidden.
     */
    public int captionCount;
    public AnimatorSet currentAnimator;
    public boolean errorEnabled;
    public int errorTextAppearance;
    public boolean helperTextEnabled;
    public int errorTextPadding;
    public int helperTextAppearance;
    /**
     * Caption state on screen and the one requested next, using the values getCaptionView maps: 1
     * helper, 2 error, 0 neither.
     */
    public int currentState;
    public int pendingState;
    public CharSequence pendingErrorText;
    public Typeface captionTypeface;

    /**
     * All timing, interpolator and translation fields are final and are resolved once here from
     * the layout's context and theme.
     */
    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        this.captionTranslationY = (float) this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        this.inDurationShort = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationShort4, 217);
        this.inDurationMedium = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationMedium4, 167);
        this.outDurationShort = MotionUtils.resolveThemeDuration(this.context, R.attr.motionDurationShort4, 167);
        this.inInterpolator = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, AnimationUtils2.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        TimeInterpolator timeInterpolator = AnimationUtils2.LINEAR_INTERPOLATOR;
        this.emphasizedDecelerate = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingEmphasizedDecelerateInterpolator, timeInterpolator);
        this.linearInterpolator = MotionUtils.resolveThemeInterpolator(this.context, R.attr.motionEasingLinearInterpolator, timeInterpolator);
    }

    /**
     * The first call builds a horizontal LinearLayout, added to the input layout at match_parent
     * width and wrap_content height, holding a FrameLayout weighted to fill the spare width.
     * Indices 0 and 1 share that frame and overlap in one slot; any other index is appended after
     * it at wrap size.
     */
    public final void addCaptionView(BaseTextView captionView, int index) {
        if (this.helperTextLayout == null && this.captionFrame == null) {
            this.helperTextLayout = new LinearLayout(this.context);
            this.helperTextLayout.setOrientation(0);
            this.textInputLayout.addView(this.helperTextLayout, -1, -2);
            this.captionFrame = new FrameLayout(this.context);
            this.helperTextLayout.addView(this.captionFrame, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // Padding copies the edit text's padding, so it is applied here only if an edit text
            // already exists.
            if (this.textInputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }
        if (index == 0 || index == 1) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(captionView);
        } else {
            this.helperTextLayout.addView(captionView, new LinearLayout.LayoutParams(-2, -2));
        }
        this.helperTextLayout.setVisibility(0);
        this.captionCount++;
    }

    /**
     * Aligns the caption row with the edit text. Start and end padding copy the edit text's, but
     * at a font scale of at least 1.3 fixed dimensions replace both sides and the top. Bottom
     * padding is always 0, and nothing happens before the row or the edit text exists.
     */
    public final void updateCaptionPadding() {
        if (this.helperTextLayout != null && this.textInputLayout.getEditText() != null) {
            View editText = this.textInputLayout.getEditText();
            boolean p = EqualityUtils.isFontScaleAtLeast1_3(this.context);
            View linearLayout = this.helperTextLayout;
            int i = editText.getPaddingStart();
            if (p) {
                i = this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            int i2 = this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (p) {
                i2 = this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }
            int i3 = editText.getPaddingEnd();
            if (p) {
                i3 = this.context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            linearLayout.setPaddingRelative(i, i2, i3, 0);
        }
    }

    public final void cancelAnimator() {
        AnimatorSet animatorSet = this.currentAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Adds animators for one caption only when its flag is set, its view exists, and it is the
     * caption being shown or hidden. Showing fades alpha to 1 over inDurationMedium with
     * emphasizedDecelerate; hiding fades to 0 over outDurationShort with linearInterpolator.
     */
    public final void createVisibilityAnimators(ArrayList animators, boolean captionViewsChanged, BaseTextView captionView, int captionViewType, int previousCaptionViewType, int captionViewTypeToShow) {
        if (captionView != null && captionViewsChanged) {
            if (captionViewTypeToShow == captionViewType || captionViewTypeToShow == previousCaptionViewType) {
                boolean z = captionViewTypeToShow == captionViewType;
                float f = 0.0f;
                if (z) {
                    f = 1.0f;
                }
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(captionView, View.ALPHA, f);
                ofFloat.setDuration(z ? (long) this.inDurationMedium : this.outDurationShort);
                ofFloat.setInterpolator(z ? this.emphasizedDecelerate : this.linearInterpolator);
                // When a previous caption (state not 0) is being replaced, the new caption's fade
                // and its slide both wait outDurationShort, so the old caption finishes fading
                // first.
                if (captionViewTypeToShow == captionViewType && previousCaptionViewType != 0) {
                    ofFloat.setStartDelay(this.outDurationShort);
                }
                animators.add(ofFloat);
                if (captionViewTypeToShow == captionViewType && previousCaptionViewType != 0) {
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, new float[]{-this.captionTranslationY, 0.0f});
                    ofFloat2.setDuration((long) this.inDurationShort);
                    ofFloat2.setInterpolator(this.inInterpolator);
                    ofFloat2.setStartDelay(this.outDurationShort);
                    animators.add(ofFloat2);
                }
            }
        }
    }

    /**
     * State 1 gives the helper view, 2 the error view, and anything else (including 0) gives null.
     */
    public final TextView getCaptionView(int captionType) {
        if (captionType == 1) {
            return this.helperTextView;
        }
        if (captionType != 2) {
            return null;
        }
        return this.errorView;
    }

    /**
     * Animates only when the layout is laid out and enabled and something differs: the pending
     * state versus the current one, a missing view, or view text other than the given text.
     */
    public final boolean shouldAnimateCaption(BaseTextView captionView, CharSequence text) {
        return this.textInputLayout.isLaidOut() && this.textInputLayout.isEnabled() && (this.pendingState != this.currentState || captionView == null || !TextUtils.equals(captionView.getText(), text));
    }

    /**
     * Does nothing when both states match. The animated path plays every caption animator
     * together; the direct path shows the new caption at full alpha, hides the old one and records
     * currentState at once. Either way the layout is called back afterwards.
     */
    public final void setCaptionState(int previousIndicatorState, int indicatorStateToShow, boolean animate) {
        if (previousIndicatorState != indicatorStateToShow) {
            if (animate) {
                AnimatorSet animatorSet = new AnimatorSet();
                this.currentAnimator = animatorSet;
                ArrayList arrayList = new ArrayList();
                createVisibilityAnimators(arrayList, this.errorEnabled, this.errorView, 2, previousIndicatorState, indicatorStateToShow);
                createVisibilityAnimators(arrayList, this.helperTextEnabled, this.helperTextView, 1, previousIndicatorState, indicatorStateToShow);
                int size = arrayList.size();
                // j is the latest end among the caption animators. With default timings, replacing
                // the helper (1) by the error (2) gives a fade-out of 167, a fade-in of 167
                // delayed 167, and a slide of 217 delayed 167, so j = 384.
                long j = 0;
                for (int i = 0; i < size; i++) {
                    Animator animator = (Animator) arrayList.get(i);
                    j = Math.max(j, animator.getStartDelay() + animator.getDuration());
                }
                // This 0-to-0 animator changes nothing visible; its duration j makes the set last
                // until the latest caption animation ends. It goes first in the list.
                Animator ofInt = ValueAnimator.ofInt(new int[]{0, 0});
                ofInt.setDuration(j);
                arrayList.add(0, ofInt);
                animatorSet.playTogether(arrayList);
                TextView captionView = getCaptionView(previousIndicatorState);
                TextView captionView2 = getCaptionView(indicatorStateToShow);
                animatorSet.addListener(new HelperTextAnimatorListener(this, indicatorStateToShow, captionView, previousIndicatorState, captionView2));
                animatorSet.start();
            } else if (previousIndicatorState != indicatorStateToShow) {
                View view;
                // Alpha is forced to 1 because an earlier fade-out may have left it at 0.
                if (indicatorStateToShow != 0) {
                    view = getCaptionView(indicatorStateToShow);
                    if (view != null) {
                        view.setVisibility(0);
                        view.setAlpha(1.0f);
                    }
                }
                // The old caption becomes INVISIBLE, so it keeps its space; only helper text is
                // cleared.
                if (previousIndicatorState != 0) {
                    view = getCaptionView(previousIndicatorState);
                    if (view != null) {
                        view.setVisibility(4);
                        if (previousIndicatorState == 1) {
                            ((TextView) view).setText(null);
                        }
                    }
                }
                this.currentState = indicatorStateToShow;
            }
            // These calls run as soon as the animator starts or the views switch, not when an
            // animation ends.
            this.textInputLayout.t();
            this.textInputLayout.w(animate, false);
            this.textInputLayout.z();
        }
    }

    /**
     * Mirrors addCaptionView: indices 0 and 1 are removed from the shared frame when it exists,
     * and others from the row. The count drops by one on each call made after the row exists, and
     * the row becomes GONE at 0.
     */
    public final void removeCaptionView(BaseTextView captionView, int index) {
        if (this.helperTextLayout != null) {
            ViewGroup viewGroup;
            if ((index == 0 || index == 1) && (viewGroup = this.captionFrame) != null) {
                viewGroup.removeView(captionView);
            } else {
                this.helperTextLayout.removeView(captionView);
            }
            this.captionCount--;
            if (this.captionCount == 0) {
                this.helperTextLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears pendingErrorText and cancels any running animation before switching. The target is
     * recomputed only while the helper caption shows: error if enabled with non-empty text,
     * otherwise none. In other states the stored pendingState is used, and whether to animate is
     * judged against the helper view and empty text.
     */
    public final void updateErrorVisibility() {
        this.pendingErrorText = null;
        cancelAnimator();
        if (this.currentState == 1) {
            if (this.errorEnabled && !TextUtils.isEmpty(this.errorText)) {
                this.pendingState = 2;
            } else {
                this.pendingState = 0;
            }
        }
        setCaptionState(this.currentState, this.pendingState, shouldAnimateCaption(this.helperTextView, ""));
    }
}

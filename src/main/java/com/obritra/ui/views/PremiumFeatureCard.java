/*
 * Wraps a Material card with the same premium gate as the button in this package. Attaching
 * registers the card with BillingHelper and reads the access state, detaching unregisters it, and
 * onBillingStateChanged refreshes the state and redraws. The PRO tag is drawn last in onDraw with
 * zero offsets. A locked click may launch billing and then runs the superclass click with the
 * listener removed. setOnClickListener keeps clickListener in step so that listener can be
 * restored afterwards.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.AccessGated;
import unnamed.OverlayIcon;

/** Shows a PRO tag and opens the billing flow on click while premium access is missing
 *  and {@link #proCheckEnabled} is set. */
public class PremiumFeatureCard extends MaterialCardView implements AccessGated {
    /**
     * Stays null if the tag drawable can't be loaded; mutate() gives this card its own drawable
     * state.
     */
    public final OverlayIcon proTagIcon;
    /**
     * False by default, so the card looks and acts locked until it is first attached.
     */
    public boolean premiumUnlocked;
    public boolean proCheckEnabled;
    /**
     * Mirror of the listener set through setOnClickListener, read back by performClick.
     */
    public OnClickListener clickListener;

//------------------------------------------------------------------------------

    public PremiumFeatureCard(Context context) {
        this(context, null);
    }

//------------------------------------------------------------------------------

    public PremiumFeatureCard(Context context, AttributeSet attrs) {
        // Default style comes from the theme's materialCardViewStyle attribute.
        this(context, attrs, R.attr.materialCardViewStyle);
    }

//------------------------------------------------------------------------------

    public PremiumFeatureCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        var drawable = context.getDrawable(R.drawable.ic_pro_tag);

        proTagIcon = drawable != null ? new OverlayIcon(drawable.mutate()) : null;
        proCheckEnabled = true;

        // Lets the tag draw past the card's outline without being clipped.
        setClipToOutline(false);
    }

//------------------------------------------------------------------------------

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The listener is registered before the state is read, so a change that arrives in between
        // still reaches onBillingStateChanged.
        BillingHelper.INSTANCE.addListener(this);
        premiumUnlocked = NativePremiumAccessManager.isProActive();
    }

//------------------------------------------------------------------------------

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Matches the addListener made on attach.
        BillingHelper.INSTANCE.removeListener(this);
    }

//------------------------------------------------------------------------------

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (proCheckEnabled && !premiumUnlocked && proTagIcon != null) {
            // Unlike the button, no scroll offsets are passed here; both are zero.
            proTagIcon.draw(canvas, this,
                0, 0);
        }
    }

//------------------------------------------------------------------------------

    /** While the feature is locked, opens the billing flow and clicks without the {@link OnClickListener} */
    @Override
    public final boolean performClick() {
        if (proCheckEnabled && !premiumUnlocked) {
            var host = AndroidUtils.getWindowHost(this);
            if (host != null) {
                // The card's tag, turned into a string, names the feature for the billing flow; a
                // null tag passes null.
                var feature = getTag();
                BillingHelper.launchBillingActivity(host, feature == null ? null : feature.toString());
            }

            // Suppress the listener for this click only
            var temp = clickListener;

            // The override also clears clickListener, which is why the listener was copied to temp
            // first.
            setOnClickListener(null);

            // Returns false here, since View.performClick reports true only when a listener ran.
            var ret = super.performClick();

            setOnClickListener(temp);

            return ret;
        } else {
            return super.performClick();
        }
    }

//------------------------------------------------------------------------------

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // Recorded after super so performClick can restore exactly what the view last had.
        clickListener = listener;
    }

//------------------------------------------------------------------------------

    public void setProCheckEnabled(boolean enabled) {
        proCheckEnabled = enabled;
        // Redraws so the tag follows the new flag; clicks read the flag when they happen.
        invalidate();
    }

//------------------------------------------------------------------------------

    @Override
    public final void onBillingStateChanged() {
        premiumUnlocked = NativePremiumAccessManager.isProActive();
        // The state is read from NativePremiumAccessManager rather than passed in; invalidate then
        // shows or hides the tag.
        invalidate();
    }
}

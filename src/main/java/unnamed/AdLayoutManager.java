/*
 * Places a stored ad view into a container and, when policy validation is enabled, adds an overlay
 * window over the host's frame. The constructor only stores its collaborators and takes the
 * options out of the settings. insertView reads one of two views from the shared AdViewHolder
 * under that holder's lock, moves the view into the given group and sizes it from a global flag.
 * attachOverlay adds its view through an Activity's WindowManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;

public final class AdLayoutManager {
    public final AdViewHolder viewHolder;
    public final OverlayFactory overlayFactory;
    public final ColorOptions adConfig;
    public final AdRequestListener listener;
    public final AdViewBuilder builder;
    public final Executor mainExecutor;
    public final Executor backgroundExecutor;
    public final AdContext context;
    public final AdPolicy policy;
    public final AdSettings settings;

    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;

    public AdLayoutManager(AdContext context, AdSettings settings, AdRequestListener listener, AdViewHolder viewHolder, AdViewBuilder builder, OverlayFactory overlayFactory, Executor mainExecutor, BackgroundExecutor backgroundExecutor, AdPolicy policy) {
        this.context = context;
        this.settings = settings;
        this.adConfig = settings.options;
        this.listener = listener;
        this.viewHolder = viewHolder;
        this.builder = builder;
        this.overlayFactory = overlayFactory;
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = backgroundExecutor;
        this.policy = policy;
    }

    /**
     * Pins the params to a parent corner with RelativeLayout rules, where 9 and 11 align left and
     * right and 10 and 12 align top and bottom. Gravity 0 gives top-left, 2 bottom-right, 3
     * bottom-left, and 1 or any other value top-right.
     */
    public static void applyGravityRule(RelativeLayout.LayoutParams params, int gravity) {
        switch (gravity) {
            case 0:
                params.addRule(10);
                params.addRule(9);
                break;
            case 1:
            default:
                params.addRule(10);
                params.addRule(11);
                break;
            case 2:
                params.addRule(12);
                params.addRule(11);
                break;
            case 3:
                params.addRule(12);
                params.addRule(9);
        }
    }

    public final void attachOverlay(ViewContainerHost hc) {
        if (hc == null) {
            return;
        }

        View root = hc.getRootView();
        Context context = root.getContext();

        // The overlay is skipped when validation is off for this context and the listener's
        // validator config.
        if (!Preconditions.isPolicyValidationEnabled(context, listener.validatorConfig)) {
            return;
        }

        // The overlay is added through this context's WindowManager, so any non-Activity context
        // only logs a warning and stops.
        if (!(context instanceof Activity)) {
            int logLevel = AdLogger.level;
            AdLogger.warn("Activity context is needed for policy validator.");
            return;
        }

        OverlayFactory overlayFactory = this.overlayFactory;
        // Without a factory or a frame container there is nothing to overlay, so the call does
        // nothing.
        if (overlayFactory != null && hc.getFrameContainer() != null) {
            try {
                WindowManager manager = (WindowManager) context.getSystemService("window");

                View overlayView = overlayFactory.createOverlay(hc.getFrameContainer(), manager);
                manager.addView(overlayView, Preconditions.overlayLayoutParams());
            } catch (WebViewException e) {
                AdLogger.error("web view can not be obtained", e);
            }
        }
    }

    public final boolean insertView(ViewGroup group, boolean primary) {
        View view;
        AdViewHolder holder = viewHolder;

        // The holder's monitor guards each read, and the view is used after the lock is released.
        if (primary) {
            synchronized (holder) {
                view = holder.primaryView;
            }
        } else {
            synchronized (holder) {
                view = holder.secondaryView;
            }
        }

        if (view == null) {
            return false;
        }

        // A View can have only one parent, so it is detached from any previous parent before being
        // added. The group is emptied first so that it shows just this view.
        group.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }

        FlagDefinition flag = Flags.FILL_PARENT;
        // The global fill flag chooses MATCH_PARENT (-1) on both axes rather than WRAP_CONTENT
        // (-2). Gravity 17 centres the view either way.
        boolean fillParent = ((Boolean) ServiceLocator.container.flags.getValue(flag)).booleanValue();

        FrameLayout.LayoutParams params;
        if (fillParent) {
            params = new FrameLayout.LayoutParams(-1, -1, 17);
        } else {
            params = new FrameLayout.LayoutParams(-2, -2, 17);
        }

        group.addView(view, params);
        return true;
    }
}

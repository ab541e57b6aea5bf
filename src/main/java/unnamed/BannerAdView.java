/*
 * Builds a banner frame whose size comes from the ad's first size in dp scaled by screen density.
 * The frame wraps a caller-supplied anchor view and then stacks optional header and footer text
 * bars from the ad JSON above it. Scroll and global-layout listeners are registered on the frame's
 * own ViewTreeObserver, so every scroll or layout pass moves the anchor by the negative of the
 * frame's window Y. create assigns anchorView before registering those listeners, and the
 * callbacks read that shared field.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public final class BannerAdView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    public View anchorView;
    public final Context context;

    public BannerAdView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onGlobalLayout() {
        // Setting the anchor's Y to minus the frame's window top keeps the anchor's top at the
        // window's top edge. For example, a frame at window y=300 places the anchor at -300 inside
        // it.
        int[] pos = new int[2];
        getLocationInWindow(pos);
        this.anchorView.setY(-pos[1]);
    }

    @Override 
    public final void onScrollChanged() {
        // Repeats the layout-pass offset on every scroll, because scrolling changes the frame's
        // window position without a new layout.
        int[] pos = new int[2];
        getLocationInWindow(pos);
        this.anchorView.setY(-pos[1]);
    }

    public static BannerAdView create(Context context, View anchorView, AdResponse ad) {
        BannerAdView bannerAdView = new BannerAdView(context);
        List<AdSize> sizes = ad.sizes;
        // Only the first size is used. With an empty list, or no resources or metrics, the frame
        // keeps default layout params. Example: 320x50 at density 2.0 gives 640x100 px, and the
        // int cast truncates fractions.
        if (!sizes.isEmpty()) {
            Resources resources = bannerAdView.context.getResources();
            if (resources != null) {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                if (metrics != null) {
                    AdSize size = sizes.get(0);
                    bannerAdView.setLayoutParams(new FrameLayout.LayoutParams((int) (size.width * metrics.density), (int) (size.height * metrics.density)));
                }
            }
        }
        // Assigned before any listener is attached, because both callbacks dereference anchorView.
        bannerAdView.anchorView = anchorView;
        bannerAdView.addView(anchorView);
        ConfigEntry configEntry = AppContext.INSTANCE.config;
        ScrollListenerRegistrar scrollListenerRegistrar = new ScrollListenerRegistrar(bannerAdView, bannerAdView);
        // The registrar holds the frame weakly. Scroll tracking is attached only if the view is
        // still reachable and its observer is alive. Otherwise the anchor is never repositioned on
        // scroll.
        View view = (View) ((WeakReference) scrollListenerRegistrar.viewRef).get();
        ViewTreeObserver observer = view == null ? null : view.getViewTreeObserver();
        ViewTreeObserver locatioinObserver = observer != null && observer.isAlive() ? observer : null;
        if (locatioinObserver != null) {
            scrollListenerRegistrar.attach(locatioinObserver);
        }
        // Same pattern for layout passes: no attachment happens when the weak reference is cleared
        // or the observer is dead.
        WeakLayoutListener layoutListener = new WeakLayoutListener(bannerAdView, bannerAdView);
        View userOnline = (View) ((WeakReference) layoutListener.viewRef).get();
        if (userOnline != null) {
            ViewTreeObserver viewTreeObserver = userOnline.getViewTreeObserver();
            ViewTreeObserver layoutObserver = viewTreeObserver == null ? null : viewTreeObserver.isAlive() ? viewTreeObserver : null;
            if (layoutObserver != null) {
                layoutListener.attach(layoutObserver);
            }
        }
        JSONObject adMarkupJson = ad.json;
        // The text bars share one RelativeLayout, which is added after the anchor. FrameLayout
        // draws later children on top, so the bars overlay the ad.
        RelativeLayout layout = new RelativeLayout(bannerAdView.context);
        JSONObject header = adMarkupJson.optJSONObject("header");
        if (header != null) {
            bannerAdView.addTextBar(header,layout, RelativeLayout.ALIGN_PARENT_TOP);
        }
        JSONObject footer = adMarkupJson.optJSONObject("footer");
        if (footer != null) {
            bannerAdView.addTextBar(footer, layout, RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        bannerAdView.addView(layout);
        return bannerAdView;
    }

    /**
     * Builds one full-width bar with centered white text on black (17 is Gravity.CENTER, and -1
     * width is MATCH_PARENT). The rule i pins it to the top or bottom. Missing JSON fields default
     * to empty text, size 11, padding 0 and height 15 dp.
     */
    public final void addTextBar(JSONObject data, RelativeLayout layout, int i) {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setTextColor(-1);
        textView.setBackgroundColor(-16777216);
        textView.setGravity(17);
        String optString = data.optString("text", "");
        textView.setText(optString);
        textView.setTextSize((float) data.optDouble("text_size", 11d));
        int padding = (int) data.optDouble("padding", 0d);
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        DensityUtils densityUtils = serviceLocator.densityUtils;
        // Padding is truncated to int before dp conversion, for example 2.7 becomes 2 dp. It is
        // applied only above and below the text.
        int dpToPx = DensityUtils.dpToPx(context, padding);
        textView.setPadding(0, dpToPx, 0, dpToPx);
        int height = (int) data.optDouble("height", 15d);
        DensityUtils densityUtils2 = serviceLocator.densityUtils;
        int dpToPx2 = DensityUtils.dpToPx(context, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, dpToPx2);
        layoutParams.addRule(i);
        layout.addView(textView, layoutParams);
    }
}

/*
 * Responds to a WebView losing its renderer process, acting only on the first such callback for a
 * holder. Unless a feature flag skips handling, it detaches and destroys the view, then reports
 * the crash details and code 10003.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RenderGoneHandler extends ClientBase {
   public RenderGoneHandler(WebViewHolder holder, EventSink2 eventSink, boolean enabled, ClientOptions options) {
      super(holder, eventSink, enabled, options);
   }

   @Override
   public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      boolean didCrash = detail.didCrash();
      int rendererPriorityAtExit = detail.rendererPriorityAtExit();
      WebViewHolder holder = this.webViewHolder;
      AtomicBoolean handled = holder.renderProcessGone;
      // Only the first callback proceeds; later ones return true without touching the already
      // destroyed view.
      if (handled.compareAndSet(false, true)) {
         FeatureFlag flag = AdFeatureFlags.skipRenderGoneHandling;
         if ((Boolean) SdkContainer.instance.flags.get(flag)) {
            // The flag check follows the compareAndSet, so even when skipping, later callbacks
            // still return true.
            return false;
         }
         // Detach and destroy the web view whose renderer went away, then report it
         ManagedWebView webView = holder.webView;
         if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
         }
         // The view is removed from its parent before being destroyed.
         webView.destroy();
         RenderGoneEvent event = new RenderGoneEvent();
         event.didCrash = didCrash;
         event.rendererPriorityAtExit = rendererPriorityAtExit;
         EventSink2 eventSink = webView.eventSink;
         eventSink.report(event);
         eventSink.reportCode(10003);
      }
      return true;
   }

}

/*
 * A plain holder for a web view, its context, two click-signal appenders and a click handler. The
 * handler takes a URL and three untyped values.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/** The JavaScript bridge of an ad web view. */
public class WebBridge {
    public WebView webView;
    public Context context;
    public ClickSignalAppender signalAppender;
    public ClickSignalAppender tagging;
    public ClickHandler clickHandler;

    public interface ClickHandler {
        void handleClick(String url, Object a, Object b, Object c);
    }
}

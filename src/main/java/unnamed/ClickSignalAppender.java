package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/** Adds the click signal to an ad click URL. */
public interface ClickSignalAppender {
    Uri append(Uri uri, Context context, WebView view, Object extra) throws SignalException;

    default Uri appendClickSignal(Uri uri, Context context, WebView view, Object extra) throws SignalException {
        return append(uri, context, view, extra);
    }
}

/*
 * A single shared instance, created when the class initializes, serves as a WebView download
 * callback. Its handler receives the URL, user agent, disposition, MIME type and length but acts
 * on none of them.
 */
package unnamed;

import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener{

    public static final DownloadStartListener INSTANCE;
    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // only reads the static field; the download itself is ignored
        int unused = WebViewHelper.downloadMode;
    }

    static {
        // Created eagerly in the static initializer, so INSTANCE is set before any code can reach
        // it through this class.
        INSTANCE = new DownloadStartListener();
    }

}

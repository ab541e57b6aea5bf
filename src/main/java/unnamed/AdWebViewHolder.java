/*
 * Keeps one AdWebView reference; it is null until a caller sets it.
 */
package unnamed;

public class AdWebViewHolder {
    public AdWebView webView;
}

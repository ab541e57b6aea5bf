/*
 * Holds a JsReplyProxyBoundaryInterface from the WebView support library boundary, exposing it
 * unchanged as a final field.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyHolder {
  public final JsReplyProxyBoundaryInterface delegate;

  public JsReplyProxyHolder(JsReplyProxyBoundaryInterface delegate) {
    this.delegate = delegate;
  }
}

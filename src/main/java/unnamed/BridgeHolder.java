/*
 * Holds a single mutable reference to a WebBridge.
 */
package unnamed;

public class BridgeHolder {
    public WebBridge bridge;
}
